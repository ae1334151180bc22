/*
 * Logs the current user out by posting the base parameters plus the current-user values from
 * UserUtil to the logout endpoint. No argument identifies the user, so whatever UserUtil adds
 * decides which session ends, and the MapUserInfo reply reaches the listener given at
 * construction.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class SignOutApi {
    private OnRequestListener listener;

    
    public SignOutApi(OnRequestListener listener){
        this.listener = listener;
    }
    
    public void signOut(){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        // No device parameters are added here, unlike the sign-in requests.
        UserUtil.addUserParams(param);
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/logout");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapUserInfo.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
}
