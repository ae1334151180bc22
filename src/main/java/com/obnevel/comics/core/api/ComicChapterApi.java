/*
 * Requests the chapter list of one comic, identified by an ID and a source string, and attaches a
 * MapComicChapter parser for the listener held by the instance.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicChapter;

import java.util.HashMap;
import java.util.Map;

public class ComicChapterApi {

    /**
     * Supplied by the constructor; this is the only state the instance holds.
     */
    private OnRequestListener listener;

    public ComicChapterApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 请求动漫章节数据
     *
     * @param id     动漫ID
     * @param origin 来源
     */
    public void requestComicChapter(int id, String origin) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 动漫ID
        params.put("id", String.valueOf(id));
        // origin is stored under the key source without checks; a null origin becomes a null map
        // value.
        params.put("source", origin);
        // No paging values or timestamp are sent for this request, only the base parameters, the
        // ID and the source.
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getManhuaSectionNames");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapComicChapter.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
