/*
 * Requests one page of comics within a category, given the category ID, page index and page size.
 * The reply is parsed as MapClassifyList and passed to the listener given at construction.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapClassifyList;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据分类请求动漫列表
 */
public class ComicClassifyListApi {

    /**
     * Receives the results of requestComicClassifyList.
     */
    private OnRequestListener listener;

    public ComicClassifyListApi(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 请求分类动漫数据
     */
    public void requestComicClassifyList(int id, int pageIndex, int pageSize) {
        // All three ints go out as decimal strings without range checks. For example, id 3,
        // pageIndex 1 and pageSize 20 give id="3", pageIndex="1" and pageSize="20". Reading
        // further pages means calling again with the next pageIndex.
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 分类ID
        params.put("id", String.valueOf(id));
        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));
        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));
        // The Request is built only after the map is complete and is then posted along with it.
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getManhuasByType");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapClassifyList.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
