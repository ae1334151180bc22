/*
 * Requests one page of comics inside a single studio, keyed by studio ID. The reply is parsed into
 * MapComicStudio, the same type ComicStudioApi uses for the studio list. The constructor's
 * listener receives each result, and each call builds a new map and request.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicStudio;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作室内部数据
 */
public class ComicStudioDetailApi {

    /**
     * Attached to each request sent by requestStudioDetailData.
     */
    private OnRequestListener mOnRequestListener;

    public ComicStudioDetailApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     * @param pageIndex
     * @param pageSize
     * @param studioId  动漫工作室ID
     */
    public void requestStudioDetailData(int pageIndex, int pageSize, int studioId) {

        Map<String, String> params = new HashMap<String, String>();
        // Base parameters go in first, then paging and studioId, all as decimal strings; for
        // example, studioId 9 becomes "9".
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));
        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));
        // 动漫工作室ID
        params.put("studioId", String.valueOf(studioId));

        // Final only within this call; a new Request is created every time the method runs.
        final Request request = new Request("http://api.app.example/manhuaserver/app/temp/getStudioManhuas");
        request.setOnRequestListener(mOnRequestListener);
        request.setParser(new JsonParser(MapComicStudio.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
