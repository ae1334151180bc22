/*
 * Applies a history list loaded from the database to SearchRecordListFragment, running on that
 * fragment's Handler.
 */
package com.obnevel.comics.activity.search;

import android.view.View;

import com.obnevel.comics.base.utils.Log;

import java.util.List;

class SearchRecordUpdater implements Runnable {
    final SearchRecordListFragment fragment;
    private final List items;

    SearchRecordUpdater(SearchRecordListFragment fragment, List historyList) {
        this.fragment = fragment;
        items = historyList;
    }

    @Override
    public void run() {
        Log.v("SearchRecordListFragment", "run()");
        if (items != null && items.size() > 0) {
            // With 3 rows showing, a list of 5 replaces them, while a list of 3 leaves them as
            // they are.
            if (items.size() > fragment.adapter.getCount()) {
                // only replace the history when the new list is larger
                fragment.adapter.setHistory(items);
            }
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.setSearchViewState(true);
        } else {
            // A null or empty list still shows the fragment, now with the empty-history message.
            fragment.setSearchViewState(true);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
