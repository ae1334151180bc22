/*
 * Builds and sends the POST requests for searching caobars, searching tucao entries, creating a
 * caobar and paging an account's tucao entries. Each method follows the same path. It fills a
 * parameter map and lets CommonUtils.addBaseParam add the shared parameters from the stored
 * context. It then attaches the caller's listener and a JsonParser bound to the expected response
 * class, and hands the request to the HttpConnectManager instance for that context. Nothing is
 * returned; results reach the caller only through the OnRequestListener.
 */
package com.obnevel.comics.caobar.searchcreated.action;

import android.content.Context;
import android.text.TextUtils;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.bean.CreateCaobarResponse;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoRes;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.bean.SearchCaobarRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索或创建细吧Action，进行网络请求
 */
public class SearchOrCreateAction {

    /**
     * Used on every call, both to add the base parameters and to look up the HttpConnectManager
     * instance.
     */
    private Context context;

    public SearchOrCreateAction(Context context) {
        this.context = context;
    }

    /**
     * 细吧搜索
     */
    public void searchCaobar(String content, OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(context, params);
        params.put("caobarName", content);
        Request request = new Request("http://server.comics.example//manhuaserver/app/caobar/searchCaobar");
        request.setOnRequestListener(listener);
        // The parser is bound to SearchCaobarRes, the result type for this endpoint; changing the
        // class changes the type the parser is set up for.
        JsonParser parser = new JsonParser(SearchCaobarRes.class, false);
        request.setParser(parser);
        HttpConnectManager.getInstance(context).doPost(request, params);
    }

    /**
     * 吐槽搜索
     */
    public void searchTucao(String content, long accountID, int pageIndex, int pageSize,
            OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(context, params);
        // -1 means no account. In that case the accountId key is left out of the request entirely
        // rather than sent as -1.
        if (accountID != -1) {
            params.put("accountId", String.valueOf(accountID));
        }
        // Null or empty content is omitted. A call with accountID -1 and empty content therefore
        // sends only the base and paging parameters.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://server.comics.example//manhuaserver/app/caobar/searchTucao");
        request.setOnRequestListener(listener);
        JsonParser parser = new JsonParser(SearchTucaoRes.class, false);
        request.setParser(parser);
        HttpConnectManager.getInstance(context).doPost(request, params);
    }

    /**
     * 创建细吧
     */
    public void createCaobar(String caobarName, String iconPath, String mapIconPath,
            OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(context, params);
        // The account comes from the stored user ID, not from a caller argument, so the request
        // always carries the current user's ID.
        params.put("accountId", String.valueOf(PreferenceManager.getUserID()));
        params.put("caobarName", caobarName);
        params.put("iconPath", iconPath);
        // Keys are sent exactly as spelled here, including the lowercase p in mapIconpath.
        params.put("mapIconpath", mapIconPath);
        Request request = new Request("http://server.comics.example//manhuaserver/app/caobar/createCaobar");
        request.setOnRequestListener(listener);
        JsonParser parser = new JsonParser(CreateCaobarResponse.class, false);
        request.setParser(parser);
        HttpConnectManager.getInstance(context).doPost(request, params);
    }

    /**
     * 根据账号ID分页查询吐槽信息
     */
    public void getTucaoInfo(long accountId, int pageIndex, int pageSize, OnRequestListener listener) {
        // Uses the same endpoint and result type as searchTucao. Here accountId is always sent,
        // even when it is -1, and content never is.
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(context, params);
        params.put("accountId", String.valueOf(accountId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        Request request = new Request("http://server.comics.example//manhuaserver/app/caobar/searchTucao");
        request.setOnRequestListener(listener);
        JsonParser parser = new JsonParser(SearchTucaoRes.class, false);
        request.setParser(parser);
        HttpConnectManager.getInstance(context).doPost(request, params);
    }
}
