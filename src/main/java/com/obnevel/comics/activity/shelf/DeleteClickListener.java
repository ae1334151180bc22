package com.obnevel.comics.activity.shelf;

import android.view.View;

import com.obnevel.comics.core.controller.DownloadDetailController;

/**
 * Sends code 5, on which the list fragment deletes its checked records.
 */
class DeleteClickListener implements View.OnClickListener {

    final DownloadDetailControlFragment f;

    DeleteClickListener(DownloadDetailControlFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        // 5: delete checked items
        f.event.setPosition(5);
        DownloadDetailController.instance().notifyDownloadObservers(f.event);
    }
}
