package com.obnevel.comics.activity.comicbook;

import android.view.View;

class UpdateHideCountTask implements Runnable {
	final ComicUpdatePageFragment fragment;

	UpdateHideCountTask(ComicUpdatePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The count bar is hidden and takes no layout space.
		fragment.linearUpdateCount.setVisibility(View.GONE);
	}
}
