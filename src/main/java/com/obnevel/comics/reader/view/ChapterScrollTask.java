/*
 * When run, scrolls the chapter list to a given row; ChapterListFragment posts it through its
 * handler.
 */
package com.obnevel.comics.reader.view;

class ChapterScrollTask implements Runnable {
	final ChapterListFragment fragment;
	private final int position;

	ChapterScrollTask(ChapterListFragment fragment,
			int position) {
		this.fragment = fragment;
		this.position = position;
	}

	public void run() {
		this.fragment.listView.setSelection(this.position);
	}
}
