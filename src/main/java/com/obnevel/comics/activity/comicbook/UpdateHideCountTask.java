package com.obnevel.comics.activity.comicbook;

class UpdateHideCountTask implements Runnable {
	final ComicUpdatePageFragment fragment;

	UpdateHideCountTask(ComicUpdatePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 8 is View.GONE, so the count bar is hidden and takes no layout space.
		fragment.linearUpdateCount.setVisibility(8);
	}
}
