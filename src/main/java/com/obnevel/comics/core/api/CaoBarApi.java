/*
 * Sends one request for a page of the caobar list and reports back through the listener given at
 * construction. Each call builds a new parameter map, passes it to CommonUtils.addBaseParam first,
 * then adds a timestamp and the paging values; no parser is set on this request.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 吐槽吧数据
 */
public class CaoBarApi {

    /**
     * Set once by the constructor and attached to every request this instance posts.
     */
    private OnRequestListener mOnRequestListener;

    public CaoBarApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     * 请求吐槽吧列表（吧间）
     *
     * @param pageIndex
     * @param pageSize
     */
    public void requestCaoBarData(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // Taken fresh on each call, so every request carries its own send time in milliseconds as
        // a decimal string.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("pageIndex", String.valueOf(pageIndex));
        // Paging values are sent as decimal strings with no range check; for example, pageIndex 2
        // and pageSize 20 become "2" and "20".
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/getCaoBars");
        request.setOnRequestListener(mOnRequestListener);
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
