/*
 * Applies one page of caobar results to a CaoBarPageFragment and updates its views, so it must run
 * on the main thread. A refresh replaces the list, while a load-more appends to it. The fragment's
 * isLoadMore, isIntoPage and isNativeCache flags choose the steps, and the isNativeCache flag is
 * cleared once it has been used.
 */
package com.obnevel.comics.activity.caobar;

import java.util.ArrayList;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapCaoBar;
import com.wdq.sdfknvbhg.R;

class CaoBarDataUpdater implements Runnable {

	final CaoBarPageFragment      fragment;
	private final MapCaoBar bar;

	CaoBarDataUpdater(CaoBarPageFragment fragment, MapCaoBar bar) {
          this.fragment       = fragment;
          this.bar= bar;
	}

	@Override
	public void run() {
		if (fragment.data == null) {
			fragment.data = new ArrayList<CaoBarModel>();
		}
		// Only a fresh load stamps the refresh time and empties the list; a load-more keeps the
		// earlier pages.
		if (!fragment.isLoadMore) {
			// 不是加载更多的情况设置刷新时间
			PreferenceManager.setRefreshTime("caobar", System.currentTimeMillis());
			fragment.data.clear();
		}
		
		fragment.data.addAll(bar.data.content);
		fragment.mAdapter.setCaobars(fragment.data);
		// A page of fewer than 20 items counts as the last one. For example, a load-more that
		// returns 7 items shows the "bottom reached" toast.
		boolean isAlpha = bar.data.content.size() < 20 ? false : true;
		if (isAlpha == false) {
			if (fragment.isLoadMore) {
				Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.isbottom), Toast.LENGTH_SHORT).show();
			}
		}
		if (fragment.isIntoPage) {
			fragment.isIntoPage = false;
			fragment.mExtralViewLayout.setVisibility(View.GONE);
		}

		if (fragment.isNativeCache && fragment.data != null) {
			fragment.isNativeCache = false;
			// The cache gets only the items of this response, with the old "caobar" rows deleted
			// first.
			if (fragment.mCaoBarCacheDBManager.countCaoBars("caobar") > 0) {
				fragment.mCaoBarCacheDBManager.deleteCaoBars("caobar");
			}
			for(CaoBarModel tempModel : bar.data.content){
				fragment.mCaoBarCacheDBManager.saveCaoBar(tempModel, null, "caobar");
			}
		}
		fragment.mPullListView.onRefreshComplete();
		fragment.setPullTime();
	}

}
