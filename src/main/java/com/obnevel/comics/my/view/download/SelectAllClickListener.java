/*
 * Toggles select-all for the download list. isCheck flips and the button label swaps. delData
 * becomes either empty or a copy of every item in data, and then the view and the delete-button
 * state refresh.
 */
package com.obnevel.comics.my.view.download;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final DownloadPageFragment fragment;

    SelectAllClickListener(DownloadPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
	if (fragment.isCheck) {
	    fragment.isCheck = false;
	    fragment.btnAll.setText("全选");
	    fragment.delData.clear();
	} else {
	    fragment.isCheck = true;
	    fragment.btnAll.setText("取消全选");
	    fragment.delData.clear();
	    fragment.delData.addAll(fragment.data);
	}
	fragment.refreshHistoryView();
	fragment.hasItemCheck();
    }

}
