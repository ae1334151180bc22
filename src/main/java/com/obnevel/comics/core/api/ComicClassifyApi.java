/*
 * Requests the list of comic categories using only the base parameters and passes the reply,
 * parsed as MapClassify, to the constructor's listener.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapClassify;

import java.util.HashMap;

/**
 * 动漫分类
 */
public class ComicClassifyApi {

    /**
     * Listener for every category request made through this instance.
     */
    private OnRequestListener listener;

    public ComicClassifyApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments, so the request is identical on every call apart from whatever
     * CommonUtils.addBaseParam puts in the map.
     */
    public void requestClassifyList() {
        HashMap<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getManhuaTypes");
        request.setOnRequestListener(listener);
        // MapClassify is the target type given to the parser before the request is posted.
        request.setParser(new JsonParser(MapClassify.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
