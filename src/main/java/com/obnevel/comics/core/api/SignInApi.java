/*
 * Talks to the account endpoints for reading a user and for logging in. Both requests start from
 * the same three layers of parameters, the base, device and current-user values added by
 * CommonUtils and UserUtil, and then add their own keys. Each is posted through HttpConnectManager
 * with a MapUserInfo parser and the listener supplied at construction.
 */
package com.obnevel.comics.core.api;

import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SignInApi {
    private OnRequestListener listener;
    
    public SignInApi(OnRequestListener listener){
        this.listener = listener;
    }
    
    /**
     * URL-encodes the source as UTF-8 and returns null when the encoder throws, in which case
     * signIn puts null as the portrait value.
     */
    private String encode(String source){
        String target = null;
        try{
            target = URLEncoder.encode(source, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return target;
    }
    
    public void getUserInfo(int userId){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        CommonUtils.addDeviceParam(ComicsApplication.getAppContext(), param);
        UserUtil.addUserParams(param);
        // This is put after UserUtil.addUserParams, so if that helper also wrote an "id" key, the
        // explicit userId replaces it.
        param.put("id", String.valueOf(userId));
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/getAccount");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUserInfo.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
    
    public void signIn(String id, String type, String openid, String nickName, String headImgUrl){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        CommonUtils.addDeviceParam(ComicsApplication.getAppContext(), param);
        UserUtil.addUserParams(param);
        // Each login field is sent only when non-empty. For example, a call with type and openid
        // but a null id and nickName sends just type, openid and the portrait if one is given, on
        // top of the base, device and user parameters.
        if (!TextUtils.isEmpty(id)) {
            param.put("id", id);
        }
        if (!TextUtils.isEmpty(nickName)) {
            param.put("nick", nickName);
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            param.put("portrait", encode(headImgUrl));
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("type", type);
        }
        if (!TextUtils.isEmpty(openid)) {
            param.put("openid", openid);
        }
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/login");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUserInfo.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
}
