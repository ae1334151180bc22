package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.model.ReaderSettings;

class ChapterUpdateTask implements Runnable {
	final ChapterReaderObserver observer;
	private final ReaderSettings state;

	ChapterUpdateTask(ChapterReaderObserver observer,
			ReaderSettings state) {
		this.observer = observer;
		this.state = state;
	}

	public void run() {
		// Refreshes only while the fragment is added, and only for updateCode 4 with visibleState
		// MODE_DOUBLE.
		if (this.state != null && this.observer.fragment.isAdded()
				&& this.state.updateCode == 4
				&& this.state.visibleState == ReaderSettings.MODE_DOUBLE)
			this.observer.fragment.refreshChapters(this.state);
	}
}
