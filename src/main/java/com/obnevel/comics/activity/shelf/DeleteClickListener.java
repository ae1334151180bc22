/*
 * Turns a tap on the delete button into event 5 on the fragment's shared event object and
 * broadcasts it through the controller. The list fragment reacts to event 5 and does the deletion.
 */
package com.obnevel.comics.activity.shelf;

import android.view.View;

import com.obnevel.comics.core.controller.DownloadDetailController;

class DeleteClickListener implements View.OnClickListener {

    final DownloadDetailControlFragment fragment;

    DeleteClickListener(DownloadDetailControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 5: delete checked items
        fragment.event.setPosition(5);
        DownloadDetailController.instance().notifyDownloadObservers(fragment.event);
    }
}
