/*
 * Receives the outcome of the GIF load started in CaoBarMinuteGifFragment.onViewCreated. Success
 * and failure both log and hide the fragment's progress layout, so it disappears either way;
 * progress updates are ignored.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.util.Log;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobar.util.GifLoadListener;

class GifLoadResultListener implements GifLoadListener {

	final CaoBarMinuteGifFragment fragment;

	GifLoadResultListener(CaoBarMinuteGifFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		Log.i(CaoBarMinuteGifFragment.TAG, "----onSuccess----");
		CaoBarUtils.hideView(fragment.progressLayout);
	}

	@Override
	public void onProgress(String progress) {
	}

	@Override
	public void onFailure() {
		Log.i(CaoBarMinuteGifFragment.TAG, "----onFailure----");
		CaoBarUtils.hideView(fragment.progressLayout);
	}
}
