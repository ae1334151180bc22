/*
 * Applies a studio response to the CN comics page. A fresh load stores the "guoman" refresh time
 * and replaces the list, while a load-more appends to it. It then refreshes the adapter, clears a
 * retry's placeholder, rewrites the cache when flagged, re-shows the banner after fresh loads and
 * ends the refresh.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.wdq.sdfknvbhg.R;

class StudioDataRunnable implements Runnable {
	final ComicCNComicsPageFragment fragment;
	private final MapComicStudio tData;

	StudioDataRunnable(ComicCNComicsPageFragment fragment, MapComicStudio t) {
		this.fragment = fragment;
		this.tData = t;
	}

	@Override
	public void run() {
		if (!fragment.isLoadMore) {
			PreferenceManager.setRefreshTime("guoman", System.currentTimeMillis());
			fragment.mData.clear();
		}
		fragment.mData.addAll(tData.data.list);
		fragment.mAdapter.notifyDataSetChanged();
		// A load-more page with fewer than 30 items means the end was reached, so for example 12
		// items shows the bottom toast.
		if (tData.data.list.size() < 30 && fragment.isLoadMore) {
			Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.isbottom), Toast.LENGTH_SHORT).show();
		}
		if (fragment.isRequest) {
			fragment.isRequest = false;
			fragment.mExtralViewLayout.setVisibility(View.GONE);
		}
		if (fragment.isNativeCache && (fragment.mData != null && fragment.mData.size() > 0)) {
			fragment.handleNativeCache();
		}
		if (!fragment.isLoadMore)  {
			fragment.isPrompt = true;
			fragment.showPrompt(fragment.count);
		}
		fragment.mPullToRefreshListView.onRefreshComplete();
		fragment.setPullTime();
	}
}
