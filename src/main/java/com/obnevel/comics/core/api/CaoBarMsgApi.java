/*
 * Requests one page of the account's messages and has the reply parsed into CaobarMsgRes for the
 * listener given at construction. The caller supplies the account ID, which is sent under the key
 * id, together with the base parameters, page index and page size.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的--》吐槽吧
 */
public class CaoBarMsgApi {

    /**
     * Attached to every request built by requestCaobarMsgData.
     */
    private OnRequestListener mListener;

    public CaoBarMsgApi(OnRequestListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the caobar detail requests, the account arrives as an argument rather than being read
     * from PreferenceManager, and no timestamp is added.
     */
    public void requestCaobarMsgData(long accountId, int pageIndex, int pageSize) {

        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);

        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));

        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));

        params.put("id", String.valueOf(accountId));

        String url = "http://api.app.example//manhuaserver/app/account/myMessage";

        Request request = new Request(url);
        request.setOnRequestListener(mListener);
        request.setParser(new JsonParser(CaobarMsgRes.class, false));
        // The manager is fetched from the application context on each call rather than held in a
        // field.
        final HttpConnectManager connectManager = HttpConnectManager
                .getInstance(ComicsApplication.getAppContext());
        connectManager.doPost(request, params);
    }
}
