/*
 * Sends a profile update for the current user to the account-update endpoint. Both modUserInfo
 * overloads build the same form: the base parameters, the user id taken from UserManager, and each
 * profile field only when it is non-empty, with the portrait value URL-encoded as UTF-8. They
 * differ only in which listener receives the parsed MapUserInfo: the one stored at construction,
 * or one passed with the call.
 */
package com.obnevel.comics.core.api;

import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ModUserInfoApi {
    /**
     * Read only by the five-argument modUserInfo; it stays null after the no-argument constructor,
     * and the six-argument overload does not use it.
     */
    private OnRequestListener listener; 
    
    public ModUserInfoApi(){}
    
    public ModUserInfoApi(OnRequestListener listener){
        this.listener = listener;
    }
    
    public void modUserInfo(String name, String gender, String birthday, String region, String headImg){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        // The id comes from the logged-in user state, not from the arguments, so the update always
        // targets the current account.
        param.put("id", "" + UserManager.instance().getUserId());
        // TextUtils.isEmpty treats null and "" alike, so a null or empty argument leaves its key
        // out of the form entirely; for example, passing only a region sends id, area and the base
        // parameters.
        if (!TextUtils.isEmpty(name)) {
            param.put("nick", name);
        }
        if (!TextUtils.isEmpty(gender)) {
            param.put("sex", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            param.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(region)) {
            param.put("area", region);
        }
        if (!TextUtils.isEmpty(headImg)) {
            try {
                // The portrait is percent-encoded before it goes into the form; if encoding
                // throws, the exception is printed and no portrait key is sent.
                param.put("portrait", URLEncoder.encode(headImg, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/updateAccount");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUserInfo.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
    
    /**
     * Builds the same form as the five-argument version but attaches the given listener instead of
     * the field, so one instance can serve callers with different listeners.
     */
    public void modUserInfo(String name, String gender, String birthday, String region, String headImg, OnRequestListener listener){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        param.put("id", "" + UserManager.instance().getUserId());
        if (!TextUtils.isEmpty(name)) {
            param.put("nick", name);
        }
        if (!TextUtils.isEmpty(gender)) {
            param.put("sex", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            param.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(region)) {
            param.put("area", region);
        }
        if (!TextUtils.isEmpty(headImg)) {
            try {
                param.put("portrait", URLEncoder.encode(headImg, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/updateAccount");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUserInfo.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
}
