/*
 * Deletes the comics marked in the download fragment's delData. It collects their ids, starts the
 * storage deletion on a new thread, then updates the in-memory list and the delete button without
 * waiting for that thread.
 */
package com.obnevel.comics.my.view.download;

import android.graphics.Color;
import android.view.View;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

class DeleteClickListener implements View.OnClickListener {
    final DownloadPageFragment fragment;

    DeleteClickListener(DownloadPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
	// When nothing is marked, a tap does nothing.
	if (fragment.delData.size() > 0) {
	    final List idList = new ArrayList();
	    for (int i = 0; i < fragment.delData.size(); i++) {
		ComicsDetail bean = (ComicsDetail) fragment.delData.get(i);
		idList.add(bean.id);
	    }
	    new Thread(new DeleteComicsTask(this,idList)).start();
	    // The marked items must leave data before delData is cleared, since clearing first would
	    // leave removeAll with nothing to remove.
	    fragment.data.removeAll(fragment.delData);
	    fragment.delData.clear();
	    fragment.btnDel.setBackgroundResource(R.drawable.btn_bottom_del);
	    fragment.btnDel.setTextColor(Color.parseColor("#bfbfbf"));
	    // Deleting the last comic shows the empty view and leaves edit mode.
	    if (fragment.data.size() == 0) {
		fragment.extralViewLayout.setVisibility(View.VISIBLE);
		fragment.IntoNormalState();
	    }
	    fragment.refreshHistoryView();
	}
    }
}
