package com.obnevel.comics.activity.shelf;

import android.view.View;

import com.obnevel.comics.core.controller.DownloadDetailController;

/**
 * Toggles between select all (3) and deselect all (4). allSelected is also reset by the control
 * fragment on codes 1 and 7.
 */
class SelectAllClickListener implements View.OnClickListener {

    final DownloadDetailControlFragment f;

    SelectAllClickListener(DownloadDetailControlFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        if(f.allSelected) {
        	f.allSelected = false;
        	f.allButton.setText("全选");
        	f.event.setPosition(4); // deselect all
        } else {
        	f.allSelected = true;
        	f.allButton.setText("取消全选");
        	f.event.setPosition(3); // select all
        }
        DownloadDetailController.instance().notifyDownloadObservers(f.event);
    }
}
