package com.obnevel.comics.activity.comicbook;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ClassifyModel;
import com.obnevel.comics.core.mapping.MapClassify;

class ClassifyDataRunnable implements Runnable {
	final ComicClassifyFragment v;
	private final MapClassify classify;

	ClassifyDataRunnable(ComicClassifyFragment f, MapClassify p) {
		this.v = f;
		this.classify = p;
	}

	@Override
	public void run() {

		// Appends without clearing. Requests are only made while data is empty, which keeps the
		// list from doubling.
		v.data.addAll(classify.data);
		v.adapter.notifyDataSetChanged();
		Log.e(v.TAG, ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());
		// Reads element 0 only when the list is non-empty.
		if (v.data.size() > 0) {
			Log.e(v.TAG, ImageLoader.getInstance().getDiskCache().get(((ClassifyModel) v.data.get(0)).picture).getAbsolutePath());
		}
		if (v.isIntoPage) {
			v.isIntoPage = false;
			v.extralViewLayout.setVisibility(View.GONE);
		}
		if (v.data != null && v.data.size() > 0) {
			v.handleNativeCache();
		}
	}
}
