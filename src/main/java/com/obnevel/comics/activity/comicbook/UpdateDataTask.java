/*
 * Applies one page of update results to a ComicUpdatePageFragment. A fresh load stores the refresh
 * time under the "update" key. A load started from the overlay hides the overlay. The list is
 * replaced or extended only when the page has items. The prompt with the stored count appears for
 * fresh loads, and the pull-to-refresh grid is closed.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapUpdate;
import com.wdq.sdfknvbhg.R;

class UpdateDataTask implements Runnable {
    final ComicUpdatePageFragment fragment;
    private final MapUpdate updateData;

    UpdateDataTask(ComicUpdatePageFragment fragment, MapUpdate updateData) {
        this.fragment = fragment;
        this.updateData = updateData;
    }

    @Override
    public void run() {
        if (!fragment.isLoadMore)
            PreferenceManager.setRefreshTime("update", System.currentTimeMillis());
        if (fragment.isIntoPage) {
            fragment.isIntoPage = false;
            fragment.extralViewLayout.setVisibility(View.GONE);
        }
        boolean flag;
        // A page is full at 30 or more items. For example, a load-more page of 7 items triggers
        // the bottom-of-list toast.
        if (updateData.data.list.size() >= 30)
            flag = true;
        else
            flag = false;
        if (!flag && fragment.isLoadMore)
            Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.isbottom), Toast.LENGTH_SHORT).show();
        if (updateData.data.list.size() > 0) {
            // Clearing happens inside the non-empty branch, so an empty fresh result leaves the
            // current list on screen.
            if (!fragment.isLoadMore)
                fragment.data.clear();
            fragment.data.addAll(updateData.data.list);
            fragment.adapter.notifyDataSetChanged();
            // The cache is handled only when native caching is enabled on the fragment.
            if (fragment.isNativeCache && fragment.data != null)
                fragment.handleNativeCache();
        }
        if (!fragment.isLoadMore) {
            fragment.isPrompt = true;
            fragment.showPrompt(fragment.count);
        }
        fragment.pullGridView.onRefreshComplete();
        fragment.setPullTime();
    }
}
