/*
 * Routes the reply to one search-page request, remembering whether that page appends to or
 * replaces the current rows. An ok MapUpdate with data and a non-empty list is posted as a
 * SearchResultDataRunnable. An empty or null list sends code 1. A not-ok result, missing data, or
 * any other object sends code 2.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUpdate;

import java.util.Map;

class SearchResultResponseListener implements OnRequestListener {
    final SearchResultFragment fragment;
    private final boolean append;

    SearchResultResponseListener(SearchResultFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(String url, int statCode, Object object,
                           int useCache, Request request, Map<String, String> headers) {
        // Message 1: empty result, 2: load failure, 3: request finished.
        if (object instanceof MapUpdate) {
            MapUpdate res = (MapUpdate) object;
            if (res.ok && res.data != null) {
                if (res.data.list != null && res.data.list.size() > 0) {
                    fragment.postToUiThread(new SearchResultDataRunnable(this, append, res));
                } else {
                    fragment.handler
                            .sendEmptyMessage(1);
                }
            } else {
                fragment.handler
                        .sendEmptyMessage(2);
            }
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
        // Runs on every reply, whatever the outcome, so the next pull can send again. Code 3 goes
        // through the same handler as the data task or status code sent above, so it is handled
        // after them and the refresh animation ends last.
        fragment.requesting = false;
        fragment.handler.sendEmptyMessage(3);
    }
}
