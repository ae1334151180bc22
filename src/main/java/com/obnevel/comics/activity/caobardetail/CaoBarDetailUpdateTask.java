/*
 * Applies a fetched bar detail response to the fragment. On a refresh it records the refresh time
 * and empties the list before appending; on load-more it only appends. It then passes the follow
 * state and followed accounts to the adapter and ends the pull-to-refresh.
 */
package com.obnevel.comics.activity.caobardetail;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapCaoBarDetail;
import com.wdq.sdfknvbhg.R;

class CaoBarDetailUpdateTask implements Runnable {
    final CaoBarDetailFragment fragment;
    private final MapCaoBarDetail detail;

    CaoBarDetailUpdateTask(CaoBarDetailFragment fragment, MapCaoBarDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void run(){
        if(!fragment.isLoadingMore){
            PreferenceManager.setRefreshTime("caobardetail", System.currentTimeMillis());
            fragment.tucaoList.clear();
        }
        // A page with fewer than 20 entries means there is no further page: 12 entries gives
        // false, while 20 or more gives true.
        boolean loadMoreAble = detail.data.tucaoList.size() < 20 ? false : true;
        // Only a short page on load-more shows the bottom-reached toast.
        if(!loadMoreAble && fragment.isLoadingMore){
            Toast.makeText(fragment.context, CaoBarUtils.getStringById(R.string.isbottom), Toast.LENGTH_SHORT).show();
        }
        fragment.caobarModel.isFollow = detail.data.isFollow;
        fragment.tucaoList.addAll(detail.data.tucaoList);
        fragment.adapter.setCaoBarModel(fragment.caobarModel);
        fragment.adapter.setFollowedList(detail.data.accountList);
        fragment.adapter.notifyDataSetChanged();
        // The extra layout is hidden once, on the first completed load.
        if (fragment.isFirstLoad) {
            fragment.isFirstLoad = false;
            fragment.extraLayout.setVisibility(View.GONE);
        }
        fragment.setTitle(fragment.caobarModel.caobarName);
        fragment.pullListView.onRefreshComplete();
        fragment.refreshPullTime();
    }
}
