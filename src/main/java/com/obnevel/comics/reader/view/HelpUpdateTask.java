/*
 * Runs on the UI thread for one model event. It passes the settings to the help fragment's
 * updateReaderState, but only for a non-null state and only while the fragment is still added.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.model.ReaderSettings;

class HelpUpdateTask implements Runnable {
	final HelpReaderObserver observer;
	private final ReaderSettings state;

	HelpUpdateTask(HelpReaderObserver observer,
			ReaderSettings state) {
		this.observer = observer;
		this.state = state;
	}

	public void run() {
		Log.v(ReaderHelpFragment.TAG, "update()");
		if ((this.state == null) || (!this.observer.fragment.isAdded()))
			return;
		// Only updateCode 0 and 4 reach updateReaderState.
		if ((this.state.updateCode == 0) || (this.state.updateCode == 4))
			this.observer.fragment.updateReaderState(this.state);
	}
}
