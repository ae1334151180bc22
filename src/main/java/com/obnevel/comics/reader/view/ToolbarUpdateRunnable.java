package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.model.ReaderSettings;

/**
 * Applies a model event to the toolbar fragment for updateCode 0, 1, 3 and 4; any other value is
 * ignored.
 */
class ToolbarUpdateRunnable implements Runnable {

    final ToolbarUpdateObserver observer;

    private final ReaderSettings state;

    ToolbarUpdateRunnable(ToolbarUpdateObserver observer, ReaderSettings state) {
        this.observer = observer;
        this.state = state;
    }

    @Override
    public void run() {
        Log.v(ReaderToolbarFragment.TAG, "update()");

        if (state == null || !observer.fragment.isAdded()) {
            return;
        }

        if (state.updateCode == 0) {
            observer.fragment.updateToolbar(state);
        } else if (state.updateCode == 1) {
            // For value 1 only the model's cutMode is passed on, not the whole state.
            observer.fragment.applyPageMode(state.cutMode);
        } else if (state.updateCode == 3) {
            observer.fragment.updatePageState(state);
        } else if (state.updateCode == 4) {
            observer.fragment.refreshButtons(state);
        }
    }
}
