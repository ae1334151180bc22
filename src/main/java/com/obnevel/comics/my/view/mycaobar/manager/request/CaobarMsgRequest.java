/*
 * Sends the caobar message HTTP POSTs and routes each response to the one OnRequestListener given
 * at construction. Every request starts from the app's base parameters and adds the current user's
 * accountId from PreferenceManager. Each also sets a JsonParser that picks the response type:
 * CaobarHandleMsgRes for a page of messages, and MapBase or MapResult for an action on one
 * message. The two action methods take their endpoint URL from the caller, while the list request
 * uses a fixed one.
 */
package com.obnevel.comics.my.view.mycaobar.manager.request;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.my.view.mycaobar.manager.bean.CaobarHandleMsgRes;
import com.obnevel.comics.my.view.mycaobar.manager.bean.MapResult;

import java.util.HashMap;
import java.util.Map;

public class CaobarMsgRequest {

    /**
     * Shared by every request this object sends, so one listener gets the responses of all three
     * methods.
     */
    private OnRequestListener listener;

    public CaobarMsgRequest(OnRequestListener listener) {
        this.listener = listener;
    }

    public void requestCaobarMessages(int caobarId, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // These keys are put after the base parameters, so on a key clash in the HashMap these
        // values replace the base ones.
        params.put("accountId", String.valueOf(PreferenceManager.getUserID()));
        params.put("caobarId", String.valueOf(caobarId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String url = "http://server.comics.example/manhuaserver/app/account/myInformList";
        Request request = new Request(url);
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(CaobarHandleMsgRes.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    /**
     * postMessageAction and postMessageResult send the same messageId and accountId parameters and
     * differ only in the class the response is parsed into.
     */
    public void postMessageAction(int msgId, String url) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        long accountId = PreferenceManager.getUserID();
        params.put("messageId", String.valueOf(msgId));
        params.put("accountId", String.valueOf(accountId));
        Request request = new Request(url);
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapBase.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    public void postMessageResult(int msgId, String url) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        long accountId = PreferenceManager.getUserID();
        params.put("messageId", String.valueOf(msgId));
        params.put("accountId", String.valueOf(accountId));
        Request request = new Request(url);
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapResult.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

}
