/*
 * Fetches a page of newly updated comics. requestUpdateList builds a form from the shared base
 * parameters plus the paging values, attaches the listener given at construction and a JSON parser
 * for MapUpdate, and hands the POST to the shared HttpConnectManager, so the result arrives later
 * through the listener rather than as a return value.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUpdate;

import java.util.HashMap;
import java.util.Map;

public class ComicUpdateApi {
    private OnRequestListener listener;
    
    public ComicUpdateApi(OnRequestListener listener){
        this.listener = listener;
    }
    /**
     * Both paging values are sent as decimal strings, so pageIndex 2 and pageSize 20 become "2"
     * and "20"; no range check is made here.
     */
    public void requestUpdateList(int pageIndex, int pageSize) {
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("pageSize", "" + String.valueOf(pageSize));
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/getNewManhuas");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUpdate.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
        
    }
}
