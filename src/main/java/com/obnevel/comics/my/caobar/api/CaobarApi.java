/*
 * Sends paged POST requests for two caobar lists: those a user follows and those the current user
 * manages. Each method fills a map with CommonUtils base parameters, adds id, pageIndex and
 * pageSize, points a Request at the endpoint, attaches the caller's listener and a JsonParser for
 * the expected response class, then hands it to HttpConnectManager. Nothing is returned; results
 * reach the caller only through the OnRequestListener.
 */
package com.obnevel.comics.my.caobar.api;

import android.content.Context;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.my.bean.mycaobar.MyFollowedCaobarRes;
import com.obnevel.comics.my.bean.mycaobar.MyMannagerCaobarRes;

import java.util.HashMap;
import java.util.Map;

public class CaobarApi {
    /**
     * The user id is taken from the caller, and startIndex is sent unchanged as pageIndex.
     */
    public void getFollowedCaobars(int id, Context context, int startIndex, int pageSize, OnRequestListener callback) {
        Map<String, String> params = new HashMap<>();
        CommonUtils.addBaseParam(context, params);
        params.put("id", String.valueOf(id));
        params.put("pageIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://api.example/manhuaserver/app/caobar/myFollowCaobars");
        request.setOnRequestListener(callback);
        request.setParser(new JsonParser(MyFollowedCaobarRes.class, false));
        HttpConnectManager.getInstance(context).doPost(request, params);
    }

    public void getManagedCaobars(Context context, int startIndex, int pageSize, OnRequestListener callback) {
        Map<String, String> params = new HashMap<>();
        CommonUtils.addBaseParam(context, params);
        // Unlike getFollowedCaobars, the id comes from the stored user id in PreferenceManager,
        // not from a parameter.
        params.put("id", String.valueOf(PreferenceManager.getUserID()));
        params.put("pageIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://api.example/manhuaserver/app/caobar/myCaobars");
        request.setOnRequestListener(callback);
        request.setParser(new JsonParser(MyMannagerCaobarRes.class, false));
        HttpConnectManager.getInstance(context).doPost(request, params);
    }
}
