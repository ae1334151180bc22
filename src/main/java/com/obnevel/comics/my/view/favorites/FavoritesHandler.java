package com.obnevel.comics.my.view.favorites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wdq.sdfknvbhg.R;

import java.util.List;

class FavoritesHandler extends Handler {
    final FavoritesPageFragment fragment;

    FavoritesHandler(FavoritesPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	// Carries the collection list posted by LoadCollectionsTask. mActionBarConfig and
	// extralViewLayout must already exist.
	case 100:
	    List dataList = (List) msg.obj;
	    // A non-empty result replaces data wholesale and shows the edit button. An empty or null
	    // result hides it, shows the empty view, leaves edit mode and clears the old data list.
	    if (dataList != null && dataList.size() > 0) {
		fragment.mActionBarConfig.rightConfig.visibility = View.VISIBLE;
		if (fragment.isEdit) {
		    fragment.mActionBarConfig.rightConfig.text = fragment.getResources().getString(R.string.label_done);
		} else {
		    fragment.mActionBarConfig.rightConfig.text = fragment.getResources().getString(R.string.btn_text_edit);
		}
		fragment.mActionBarConfig.rightConfig.isSelected = false;
		fragment.extralViewLayout.setVisibility(View.INVISIBLE);
		fragment.data.clear();
		fragment.data.addAll(dataList);
	    } else {
		fragment.mActionBarConfig.rightConfig.visibility = View.GONE;
		fragment.extralViewLayout.setVisibility(View.VISIBLE);
		fragment.isEdit = false;
		fragment.data.clear();
	    }

	    fragment.refreshFavoritesView();
	    fragment.updateSyncView();
	    fragment.updateActionBar();
	    break;
	default:
	    break;
	}
    }
}
