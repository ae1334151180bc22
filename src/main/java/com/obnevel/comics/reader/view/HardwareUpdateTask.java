/*
 * Runs on the UI thread for one model event. It passes the settings to the hardware fragment's
 * updateReaderState only for a non-null state, only while the fragment is still added, and only
 * for an update code that it handles.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.model.ReaderSettings;

class HardwareUpdateTask implements Runnable {

	final HardwareReaderObserver observer;
	private final ReaderSettings state;

	HardwareUpdateTask(HardwareReaderObserver observer,
			ReaderSettings state) {
		this.observer = observer;
		this.state = state;
	}

	public void run() {

		Log.v(ReaderHardwareFragment.TAG, "update()");
		if ((this.state == null) || (!this.observer.fragment.isAdded()))
			return;
		// Only updateCode 0, 2 and 8 reach updateReaderState. Other values are ignored.
		if ((this.state.updateCode == 2) || (this.state.updateCode == 8)){
			observer.fragment.updateReaderState(this.state);
		}
		if (this.state.updateCode == 0) {
			observer.fragment.updateReaderState(this.state);
		}
	}
	
}
