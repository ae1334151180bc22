/*
 * Applies a loaded history list to the fragment on the looper of the thread that created this
 * handler. For message 100 it replaces the contents of data, switches the empty-state view and the
 * edit item, and then refreshes the list, the sync item and the action bar.
 */
package com.obnevel.comics.my.view.history;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;

import java.util.List;

class ReadHistoryHandler extends Handler {
	
	final ReadHistoryPageFragment fragment;
	
	ReadHistoryHandler(ReadHistoryPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:

			List<ComicsDetail> comicsDetailList = (List<ComicsDetail>) msg.obj;
			// A null or empty list hides the edit item and shows the empty-state view. Otherwise
			// the edit item reads 完成 or 编辑 to match the current edit mode.
			if (comicsDetailList != null && comicsDetailList.size() > 0) {
				fragment.mActionBarConfig.rightConfig.visibility = View.VISIBLE;
				if (fragment.isEdit) {
					fragment.mActionBarConfig.rightConfig.text = "完成";
				} else {
					fragment.mActionBarConfig.rightConfig.text = "编辑";
				}
				fragment.mActionBarConfig.rightConfig.isSelected = false;

				fragment.extralViewLayout.setVisibility(View.INVISIBLE);
				fragment.data.clear();
				fragment.data.addAll(comicsDetailList);
			} else {
				fragment.mActionBarConfig.rightConfig.visibility = View.INVISIBLE;
				fragment.extralViewLayout.setVisibility(View.VISIBLE);
				fragment.data.clear();
			}
			fragment.refreshHistoryView();
			fragment.updateSyncView();
			fragment.updateActionBar();
			break;
		}
	}

}
