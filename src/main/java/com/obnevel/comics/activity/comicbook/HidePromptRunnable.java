package com.obnevel.comics.activity.comicbook;

import android.view.View;

class HidePromptRunnable implements Runnable {
	final ComicCNComicsPageFragment v;

	HidePromptRunnable(ComicCNComicsPageFragment f) {
		this.v = f;
	}

	@Override
	public void run() {
		// Posted with a delay to hide the update count banner again.
		v.mLinearUpdateCount.setVisibility(View.GONE);
	}
}
