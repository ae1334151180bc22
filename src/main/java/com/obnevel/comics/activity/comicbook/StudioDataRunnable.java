package com.obnevel.comics.activity.comicbook;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.wdq.sdfknvbhg.R;

class StudioDataRunnable implements Runnable {
	final ComicCNComicsPageFragment v;
	private final MapComicStudio tData;

	StudioDataRunnable(ComicCNComicsPageFragment f, MapComicStudio t) {
		this.v = f;
		this.tData = t;
	}

	@Override
	public void run() {
		// A fresh load stamps the "guoman" refresh time and replaces the list; load-more only
		// appends.
		if (!v.isLoadMore) {
			PreferenceManager.setRefreshTime("guoman", System.currentTimeMillis());
			v.mData.clear();
		}
		v.mData.addAll(tData.data.list);
		v.mAdapter.notifyDataSetChanged();
		// On load-more, a page shorter than 30 (for example 12 items) means the end was reached.
		if (tData.data.list.size() < 30 && v.isLoadMore) {
			Toast.makeText(v.getActivity(), CaoBarUtils.getStringById(R.string.isbottom), Toast.LENGTH_SHORT).show();
		}
		if (v.isRequest) {
			v.isRequest = false;
			v.mExtralViewLayout.setVisibility(View.GONE);
		}
		if (v.isNativeCache && (v.mData != null && v.mData.size() > 0)) {
			v.handleNativeCache();
		}
		// After a fresh load, the stored count is shown again as a banner.
		if (!v.isLoadMore)  {
			v.isPrompt = true;
			v.showPrompt(v.count);
		}
		v.mPullToRefreshListView.onRefreshComplete();
		v.setPullTime();
	}
}
