/*
 * Applies one page of search results to SearchResultFragment on that fragment's Handler thread,
 * and tells the controller that the search has finished.
 */
package com.obnevel.comics.activity.search;

import android.view.View;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.controller.SearchListController;
import com.obnevel.comics.core.mapping.MapSearchList;
import com.wdq.sdfknvbhg.R;

class SearchResultUpdater implements Runnable {
    private final MapSearchList.SearchData data;
    final SearchResultFragment fragment;
    private final String keyword;

    SearchResultUpdater(SearchResultFragment fragment, MapSearchList.SearchData data, String keyword) {
        this.fragment = fragment;
        this.data = data;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        Log.v("SearchResultFragment", "run()");

        // Reported before the page is applied, whether or not the page holds any comics.
        SearchListController.instance().searchUiComplete();

        boolean hasMore = false;
        if (data != null && data.list != null && data.list.size() > 0) {
        	// A page of 20 or more items means more may follow: 20 items sets hasMore, while 7
        	// does not.
        	hasMore = data.list.size() >= 20;
            fragment.adapter.addComics(data.list);
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            // On an empty or missing page, the loading state stops and the message shows the
            // keyword when one was passed, or else the generic empty text.
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setLoading(false);
            if (keyword == null) {
                fragment.emptyLayout.getTextView().setText(R.string.search_comic_empty);
            } else {
                fragment.emptyLayout.getTextView().setText(keyword);
            }
            fragment.emptyLayout.getButton().setVisibility(View.GONE);
        }
        
        fragment.listView.onLoadComplete(hasMore);
    }
}
