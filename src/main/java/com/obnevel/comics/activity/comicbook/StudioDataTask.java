/*
 * Applies one page of studio results to a ComicStudioPageFragment. A fresh load (isLoadMore false)
 * stores the refresh time under the "studio" key and clears the list before appending. A load-more
 * only appends. The task then notifies the adapter, hides the request overlay, hands a non-empty
 * list to the cache when native caching is on, and closes the pull-to-refresh list.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.wdq.sdfknvbhg.R;

class StudioDataTask implements Runnable {
	final ComicStudioPageFragment fragment;
	private final MapComicStudio studioData;

	StudioDataTask(ComicStudioPageFragment fragment,
			MapComicStudio studioData) {
		this.fragment = fragment;
		this.studioData = studioData;
	}

	@Override
	public void run() {
		if (!fragment.isLoadMore) {
			PreferenceManager.setRefreshTime("studio",
					System.currentTimeMillis());
			fragment.mData.clear();
		}
		boolean flag;
		fragment.mData.addAll(studioData.data.list);
		fragment.mAdapter.notifyDataSetChanged();
		// A page counts as full at 30 or more items. For example, a load-more that returns 12
		// items shows the bottom-of-list toast.
		if (studioData.data.list.size() >= 30)
			flag = true;
		else
			flag = false;
		if (!flag && fragment.isLoadMore)
			Toast.makeText(fragment.getActivity(),
					CaoBarUtils.getStringById(R.string.isbottom),
					Toast.LENGTH_SHORT).show();
		if (fragment.isRequest) {
			fragment.isRequest = false;
			fragment.mExtralViewLayout.setVisibility(View.GONE);
		}
		if (fragment.isNativeCache && (fragment.mData != null
				&& fragment.mData.size() > 0))
			fragment.handleNativeCache();
		// Only fresh loads show the prompt, using the count already stored on the fragment.
		if (!fragment.isLoadMore) {
			fragment.isPrompt = true;
			fragment.showPrompt(fragment.count);
		}
		fragment.mPullToRefreshListView.onRefreshComplete();
		fragment.setPullTime();
	}
}
