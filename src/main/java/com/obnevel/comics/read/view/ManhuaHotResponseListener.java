/*
 * Logs the outcome of the request that adds heat to a comic, which is sent when a search result is
 * tapped. An ok ManhuaHotRes logs the comic id and its hot value. A not-ok result logs its reason,
 * and any other object logs a request error. Nothing on screen changes, and item navigation does
 * not wait for this reply.
 */
package com.obnevel.comics.read.view;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.read.bean.ManhuaHotRes;

import java.util.Map;

class ManhuaHotResponseListener implements OnRequestListener {

    final SearchResultFragment fragment;

    ManhuaHotResponseListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int statCode, Object object,
                           int useCache, Request request, Map<String, String> headers) {
        if (object instanceof ManhuaHotRes) {
            ManhuaHotRes res = (ManhuaHotRes) object;
            if (res.ok) {
                Log.i("SearchResultFragment", "manhuaId:" + res.data.manhuaId
                        + ", hot:" + res.data.hot);
            } else {
                Log.i("SearchResultFragment", "reasion:" + res.reason);
            }
        } else {
            Log.i("SearchResultFragment", "reasion: request error.");
        }
    }
}
