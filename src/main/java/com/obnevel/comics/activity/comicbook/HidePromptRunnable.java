/*
 * Hides the CN comics page's new-count banner by setting its layout to GONE.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class HidePromptRunnable implements Runnable {
	final ComicCNComicsPageFragment fragment;

	HidePromptRunnable(ComicCNComicsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mLinearUpdateCount.setVisibility(View.GONE);
	}
}
