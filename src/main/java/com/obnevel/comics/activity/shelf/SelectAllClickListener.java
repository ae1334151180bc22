/*
 * Each tap toggles the control fragment's select-all flag and swaps the button label between 全选
 * and 取消全选. It then broadcasts event 3 (select all) or 4 (deselect all), and the list fragment
 * changes its checked items to match.
 */
package com.obnevel.comics.activity.shelf;

import android.view.View;

import com.obnevel.comics.core.controller.DownloadDetailController;

class SelectAllClickListener implements View.OnClickListener {

    final DownloadDetailControlFragment fragment;

    SelectAllClickListener(DownloadDetailControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // allSelected being true means the button currently offers to cancel, so this tap
        // deselects everything.
        if(fragment.allSelected) {
        	fragment.allSelected = false;
        	fragment.allButton.setText("全选");
        	fragment.event.setPosition(4); // deselect all
        } else {
        	fragment.allSelected = true;
        	fragment.allButton.setText("取消全选");
        	fragment.event.setPosition(3); // select all
        }
        DownloadDetailController.instance().notifyDownloadObservers(fragment.event);
    }
}
