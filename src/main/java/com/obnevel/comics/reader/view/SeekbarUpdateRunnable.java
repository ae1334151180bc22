package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.model.ReaderSettings;

/**
 * Value 4 updates the bars' visibility, and 2 and 8 both go to updateReaderState. All other values are
 * ignored, as are events for a removed fragment.
 */
class SeekbarUpdateRunnable implements Runnable {

    final SeekbarUpdateObserver observer;

    private final ReaderSettings state;

    SeekbarUpdateRunnable(SeekbarUpdateObserver observer, ReaderSettings state) {
        this.observer = observer;
        this.state = state;
    }

    @Override
    public void run() {
        Log.v(SeekbarFragment.TAG, "update()");

        if (state == null || !observer.fragment.isAdded()) {
            return;
        }

        if (state.updateCode == 4) {
            observer.fragment.updateVisibility(state);
        } else if (state.updateCode == 2 || state.updateCode == 8) {
            observer.fragment.updateReaderState(state);
        }
    }
}
