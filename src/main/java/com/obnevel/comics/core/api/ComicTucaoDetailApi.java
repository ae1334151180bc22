/*
 * Requests one page of a single tucao entry's data for the account stored in PreferenceManager.
 * The reply is parsed into MapTucaoDetail and delivered to the constructor's listener. Like
 * CaoBarDetailApi, it reads the account and the current time when called and sends both along with
 * the ID and paging values.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapTucaoDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 吐槽吧内吐槽数据
 */
public class ComicTucaoDetailApi {

    /**
     * Attached to every request made by requestTucaoInfo.
     */
    private OnRequestListener mOnRequestListener;

    public ComicTucaoDetailApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }


    /**
     * The argument order differs from the other paged calls here: the tucao ID comes first, before
     * pageIndex and pageSize.
     */
    public void requestTucaoInfo(int tucaoId, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // Time and account are captured once, before the map is filled; the account is whatever
        // PreferenceManager returns at this moment, sent without any check.
        long time = System.currentTimeMillis();
        long accountId = PreferenceManager.getUserID();
        //时间
        params.put("time", String.valueOf(time));
        //吐槽ID
        params.put("tucaoId", String.valueOf(tucaoId));
        //accountId
        params.put("accountId", String.valueOf(accountId));
        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));
        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));
        final Request request = new Request("http://api.app.example/manhuaserver/app/caobar/getTucaoInfo");
        request.setOnRequestListener(mOnRequestListener);
        // MapTucaoDetail is set as the parse target before the request is handed to doPost.
        request.setParser(new JsonParser(MapTucaoDetail.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
