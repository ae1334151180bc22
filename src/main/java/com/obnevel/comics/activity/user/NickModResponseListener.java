/*
 * Handles the nickname update reply. An ok MapUserInfo stores the nickname kept on the activity,
 * notifies user-info observers and finishes with RESULT_OK. Any other reply puts a failure message
 * in pendingNick and posts NickModVisibilityRunnable.
 */
package com.obnevel.comics.activity.user;

import android.app.Activity;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.my.observer.UserInfoObservable;

import java.util.Map;

class NickModResponseListener implements OnRequestListener {

    final NickModActivity activity;

    NickModResponseListener(NickModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int requestCode, Object responseObject,
                           int code, Request req, Map<String, String> headers) {
        if (responseObject instanceof MapUserInfo) {
            MapUserInfo mapUserInfo = (MapUserInfo) responseObject;
            // A not-ok reply takes the server's reason text as the message.
            if (mapUserInfo != null && mapUserInfo.ok) {
                // Success
                UserManager.instance().setNickName(this.activity.nickName);
                UserInfoObservable.instance().notifyObservers(null);
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            } else {
                this.activity.pendingNick = mapUserInfo.reason;
            }
        } else {
            // Failed
            this.activity.pendingNick = "修改失败";
        }
        // Reached only on failure; the view change goes through the handler so it runs on the
        // handler's thread.
        this.activity.handler.post(new NickModVisibilityRunnable(this));
    }
}
