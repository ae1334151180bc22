package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;

class LastPageRefreshTask implements Runnable {
    final LastPageObserver owner;
    private final ReaderSettings pageInfo;

    LastPageRefreshTask(LastPageObserver lastPageObserver, ReaderSettings model) {
        owner = lastPageObserver;
        pageInfo = model;
    }

    @Override
    public void run() {
        // Acts only when updateCode is 6. It shows the hint if a next chapter exists and the
        // title and share panel otherwise.
        if(6 == pageInfo.updateCode) {
            if (ReaderController.getInstance().hasNextChapter()) {
                owner.owner.showHint();
            } else {
                owner.owner.showScrollView();
            }
        }
    }
}
