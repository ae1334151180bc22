/*
 * Applies a loaded follow page to the fragment's list. A fresh load (isLoadMore false) records the
 * refresh time and replaces mData; a load-more appends to it. Both paths stop the pull refresh
 * and, when isNativeCache is set, rewrite the local cache from the whole list. They show the empty
 * state if mData ends up empty and update the pull time.
 */
package com.obnevel.comics.activity.caobar;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapFollow;
import com.wdq.sdfknvbhg.R;

class FollowLoadRunnable implements Runnable {

    final FollowPageFragment fragment;
    private final MapFollow follow;

    FollowLoadRunnable(FollowPageFragment fragment, MapFollow follow) {
        this.fragment = fragment;
        this.follow = follow;
    }

    @Override
    public void run() {
        if (!fragment.isLoadMore) {
            // A zero count clears the fragment only if a refresh time was stored before, so the
            // very first load never triggers clearData.
            if (follow.data.count == 0 && PreferenceManager.getRefreshTime("follow") != 0L) {
                fragment.clearData();
            }
            PreferenceManager.setRefreshTime("follow", System.currentTimeMillis());
        }
        if (fragment.isIntoPage) {
            fragment.isIntoPage = false;
            fragment.mExtralViewLayout.setVisibility(View.GONE);
        }
        // The bottom-of-list toast appears only for load-more pages with fewer than 20 items; for
        // example, 12 items shows it and 20 does not.
        if (follow.data.tucaoList.size() >= 20 == false && fragment.isLoadMore) {
            Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.isbottom),
                    Toast.LENGTH_SHORT).show();
        }
        fragment.mPullListView.onRefreshComplete();
        if (follow.data.tucaoList.size() > 0) {
            if (!fragment.isLoadMore) {
                // mData is cleared only when the response has items, so a fresh load with an empty
                // list keeps the old rows unless clearData ran above.
                fragment.mData.clear();
            }
            fragment.mData.addAll(follow.data.tucaoList);
            fragment.mAdapter.notifyDataSetChanged();
            if (fragment.isNativeCache) {
                // The cache is rebuilt from the full merged mData, so after a load-more it holds
                // both the earlier and the new pages.
                fragment.mCaoBarCacheDBManager.clearUserData("follw");
                for (TucaoModel item : fragment.mData) {
                    fragment.mCaoBarCacheDBManager.saveTucao(item);
                }
            }
        }
        if (fragment.mData.size() == 0) {
            fragment.showNoData();
        }
        if (!fragment.isLoadMore) {
            // The prompt is shown with fragment.count only for fresh loads, not when paging
            // further.
            fragment.isPrompt = true;
            fragment.showPrompt(fragment.count);
        }
        fragment.setPullTime();
    }
}
