/*
 * Fetches one page of a single caobar's contents for the stored account and has the JSON reply
 * parsed into MapCaoBarDetail for the constructor's listener. The account is read from
 * PreferenceManager when the call is made rather than passed in, so the request reflects whatever
 * ID is stored at that moment. Each call fills a new map: base parameters first, then time,
 * paging, bar ID and account.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapCaoBarDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 吐槽吧详情（吧内）
 */
public class CaoBarDetailApi {

    /**
     * Receives the outcome of every request made by this instance.
     */
    private OnRequestListener mOnRequestListener;

    public CaoBarDetailApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     * @param pageIndex
     * @param pageSize
     * @param catobarId 吐槽吧ID
     */
    public void requestCaoBarDetailData(int pageIndex, int pageSize, int catobarId) {

        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // Time and account are captured before the map is filled. The catobarId argument goes out
        // under the key caobarId, so 15 is sent as caobarId="15".
        long time = System.currentTimeMillis();
        // Read on every call, so a change of stored user between two calls shows in the next
        // request; the long is sent as it is, without any check.
        long accountId = PreferenceManager.getUserID();
        //时间
        params.put("time", String.valueOf(time));
        //页码
        params.put("pageIndex", String.valueOf(pageIndex));
        //每页请求条数
        params.put("pageSize", String.valueOf(pageSize));
        //吐槽吧ID
        params.put("caobarId", String.valueOf(catobarId));
        //accountId
        params.put("accountId", String.valueOf(accountId));

        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/getCaobarInfo");
        request.setOnRequestListener(mOnRequestListener);
        // The parser is built with MapCaoBarDetail as its target type and attached before the
        // request is handed to doPost.
        request.setParser(new JsonParser(MapCaoBarDetail.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
