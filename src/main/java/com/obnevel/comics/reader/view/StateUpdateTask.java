package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;

class StateUpdateTask implements Runnable {
    final FrontPageObserver host;
    private final ReaderSettings state;

    StateUpdateTask(FrontPageObserver host, ReaderSettings state) {
        this.host = host;
        this.state = state;
    }

    @Override
    public void run() {
        // Acts only when updateCode is 5: shows the hint if the controller reports a previous
        // chapter, hides it otherwise.
        if (5 == state.updateCode) {
            if (ReaderController.getInstance().hasPreviousChapter()) {
                host.fragment.showHint();
            } else {
                host.fragment.hideHint();
            }
        }
    }
}
