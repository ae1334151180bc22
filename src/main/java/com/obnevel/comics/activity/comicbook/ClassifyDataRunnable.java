/*
 * Applies a classify response to a ComicClassifyFragment. The response items are appended to the
 * existing list rather than replacing it, the adapter is refreshed, and disk-cache paths are
 * logged.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ClassifyModel;
import com.obnevel.comics.core.mapping.MapClassify;

class ClassifyDataRunnable implements Runnable {
	final ComicClassifyFragment fragment;
	private final MapClassify classify;

	ClassifyDataRunnable(ComicClassifyFragment fragment, MapClassify p) {
		this.fragment = fragment;
		this.classify = p;
	}

	@Override
	public void run() {

		fragment.data.addAll(classify.data);
		fragment.adapter.notifyDataSetChanged();
		Log.e(fragment.TAG, ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());
		// Reads element 0 only when the list is non-empty.
		if (fragment.data.size() > 0) {
			Log.e(fragment.TAG, ImageLoader.getInstance().getDiskCache().get(((ClassifyModel) fragment.data.get(0)).picture).getAbsolutePath());
		}
		// A load started by page entry or retry hides the placeholder layout and clears the flag,
		// so this happens once per such load.
		if (fragment.isIntoPage) {
			fragment.isIntoPage = false;
			fragment.extralViewLayout.setVisibility(View.GONE);
		}
		// The local cache is written only when the list holds at least one item.
		if (fragment.data != null && fragment.data.size() > 0) {
			fragment.handleNativeCache();
		}
	}
}
