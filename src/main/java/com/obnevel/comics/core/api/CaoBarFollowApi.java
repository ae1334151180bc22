/*
 * Handles followed caobars in two ways. A static call sends a follow or unfollow for a given
 * account and bar, and an instance call pages through the bars followed by the stored account. The
 * static call takes its own listener and account ID and never reads the field, so it needs no
 * instance. The instance call uses the constructor's listener and reads the account from
 * PreferenceManager. Both start from the base parameters and attach a JSON parser before posting:
 * MapFollowResult for the toggle and MapFollow for the list.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapFollow;
import com.obnevel.comics.core.mapping.MapFollowResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注吐槽吧数据
 */
public class CaoBarFollowApi {

    /**
     * Used only by requestFollowData; the static requestFollow takes its listener as an argument
     * instead.
     */
    private OnRequestListener mOnRequestListener;

    public CaoBarFollowApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     *
     * @param accountId
     * @param id
     * @param isFollow 是否关注
     * @param listener
     */
    public static void requestFollow(long accountId, int id, String isFollow, OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // The toggle request carries a timestamp; the follow-list request below does not.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("accountId", String.valueOf(accountId));
        params.put("caobarId", String.valueOf(id));
        // isFollow is forwarded unchanged as a string with no validation; a null value is stored
        // as null, which HashMap accepts.
        params.put("isFollow", isFollow);
        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/followCaoBar");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapFollowResult.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    /**
     * 查看关注的吐槽吧列表
     * @param pageIndex
     * @param pageSize
     * @param time
     */
    public void requestFollowData(int pageIndex, int pageSize, long time) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // The account comes from PreferenceManager at call time and is sent under the key id, not
        // accountId as in requestFollow.
        long accountId = PreferenceManager.getUserID();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("id", String.valueOf(accountId));
        // A time of 0 leaves lastTime out of the request entirely; any other value, negative
        // included, is sent as its decimal string.
        if (time != 0) {
            params.put("lastTime", String.valueOf(time));
        }
        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/followInfo");
        request.setOnRequestListener(mOnRequestListener);
        // MapFollow is the parse target here, unlike MapFollowResult for the toggle, so a listener
        // shared by both calls receives different response types.
        request.setParser(new JsonParser(MapFollow.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
