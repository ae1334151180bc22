/*
 * Requests detail data by ID for either a comic or a studio. The two methods are nearly identical
 * and share the constructor's listener. Each sends the base parameters plus the ID under the key
 * id; they differ only in endpoint and parser target, MapComicDetail or MapStudioDetail. A
 * listener that receives both can tell the replies apart by applying instanceof to the response
 * object.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicDetail;
import com.obnevel.comics.core.mapping.MapStudioDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 动漫详情
 */
public class ComicDetailApi {

    /**
     * Shared by requestComicDetail and requestStudioDetail.
     */
    private OnRequestListener listener;

    public ComicDetailApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 请求动漫详情数据
     */
    public void requestComicDetail(int id) {
        // The ID is sent as a decimal string; for example, 42 becomes id="42".
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 动漫ID
        params.put("id", String.valueOf(id));
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getManhua");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapComicDetail.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    /**
     * 请求工作室详情数据
     */
    public void requestStudioDetail(int id) {
        // Uses the same parameter key as requestComicDetail; only the endpoint and the parser
        // target change.
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        //工作室ID
        params.put("id", String.valueOf(id));
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getManhuaDetailInfo");
        request.setOnRequestListener(listener);
        // MapStudioDetail is the parse target, so the listener receives a different type than it
        // does for requestComicDetail.
        request.setParser(new JsonParser(MapStudioDetail.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
