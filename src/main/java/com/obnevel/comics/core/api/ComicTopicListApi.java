/*
 * Requests one page of the comics in a topic, given the topic ID and paging, and hands the reply,
 * parsed as MapTopicList, to the constructor's listener. It follows the same pattern as
 * ComicClassifyListApi, with a topic ID instead of a category ID under the same key id.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapTopicList;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据动漫专题请求列表
 */
public class ComicTopicListApi {

    /**
     * Set once; receives the results of requestComicTopicList.
     */
    private OnRequestListener listener;

    public ComicTopicListApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 请求专题动漫数据
     */
    public void requestComicTopicList(int id, int pageIndex, int pageSize) {
        // A new map is made on each call. With id 5, pageIndex 2 and pageSize 10, it ends up
        // holding the base entries plus id="5", pageIndex="2" and pageSize="10".
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 专题ID
        params.put("id", String.valueOf(id));
        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));
        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getSubjectManhuas");
        request.setOnRequestListener(listener);
        // Parsing into MapTopicList is configured before the request is posted.
        request.setParser(new JsonParser(MapTopicList.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
