/*
 * Routes the reply to a hot-list request. An ok MapUpdate with data and a non-empty list is handed
 * to the fragment as a SearchHotDataRunnable. An ok result whose list is null or empty sends code
 * 1. A not-ok result, missing data, or any other object sends code 2.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUpdate;

import java.util.Map;

class SearchHotResponseListener implements OnRequestListener {
    final SearchHotFragment fragment;

    SearchHotResponseListener(SearchHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int statCode, Object object,
                           int useCache, Request request, Map<String, String> headers) {
        // Message 1: empty result, message 2: load failure.
        if (object instanceof MapUpdate) {
            MapUpdate res = (MapUpdate) object;
            // A null data object counts as a failure, not as an empty result.
            if (res.ok && res.data != null) {
                if (res.data.list != null && res.data.list.size() > 0) {
                    fragment.postTask(new SearchHotDataRunnable(this, res));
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
    }
}
