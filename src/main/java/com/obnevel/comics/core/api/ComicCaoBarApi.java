/*
 * Sends the same paged caobar list request as CaoBarApi, with the same parameters, but attaches a
 * parser whose target is MapCaoBar. Each call creates its own map and Request; the instance holds
 * only the listener.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapCaoBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 吐槽吧数据
 */
public class ComicCaoBarApi {

    /**
     * Set once in the constructor and shared by every request this instance posts.
     */
    private OnRequestListener mOnRequestListener;

    public ComicCaoBarApi(OnRequestListener listener) {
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
        // If CommonUtils.addBaseParam sets time, pageIndex or pageSize, the puts below replace
        // those values, because a HashMap keeps only the last value for each key.
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        //请求时间
        params.put("time", String.valueOf(System.currentTimeMillis()));
        //页码
        params.put("pageIndex", String.valueOf(pageIndex));
        //每页请求条数
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/getCaoBars");
        request.setOnRequestListener(mOnRequestListener);
        // The parser is attached before doPost, so the request already carries it when it is
        // posted.
        request.setParser(new JsonParser(MapCaoBar.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
