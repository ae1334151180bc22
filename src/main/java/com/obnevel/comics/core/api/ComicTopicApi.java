/*
 * Requests the list of comic topics using only the base parameters and passes the reply, parsed as
 * MapTopic, to the listener given at construction.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapTopic;

import java.util.HashMap;

/**
 * 动漫专题
 */
public class ComicTopicApi {

    /**
     * The single listener used for every topic-list request from this instance.
     */
    private OnRequestListener listener;

    public ComicTopicApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments and no paging, so each call differs only in what CommonUtils.addBaseParam
     * adds.
     */
    public void requestTopicList() {
        HashMap<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getSubjects");
        request.setOnRequestListener(listener);
        // MapTopic is the parser target and is attached before doPost.
        request.setParser(new JsonParser(MapTopic.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
