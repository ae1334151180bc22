package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.model.ReaderSettings;

/**
 * Applies a model event to the title fragment. Only updateCode 0 and 4 are handled; every other
 * value is ignored.
 */
class TitleUpdateRunnable implements Runnable {

    final TitleUpdateObserver observer;

    private final ReaderSettings state;

    TitleUpdateRunnable(TitleUpdateObserver observer, ReaderSettings state) {
        this.observer = observer;
        this.state = state;
    }

    @Override
    public void run() {
        Log.v(ReaderTitleFragment.TAG, "update()");

        // The task can run after the fragment has been removed, so it does nothing unless the
        // fragment is still added.
        if (state == null || !observer.fragment.isAdded()) {
            return;
        }

        if (state.updateCode == 0) {
            observer.fragment.updateTitle(state);
        } else if (state.updateCode == 4) {
            observer.fragment.updateTabState(state);
        }
    }
}
