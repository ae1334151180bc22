/*
 * Handles the server sign-in reply for both the QQ and Weibo flows, cancelling the loading dialog
 * first on every reply. An ok MapUserInfo is saved to UserManager and preferences, observers are
 * notified and a full sync starts. The screen then finishes and a success toast is posted. Any
 * other reply stores a reason and posts SignInFailToastRunnable.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.my.observer.UserInfoObservable;

import java.util.Map;

class SignInResponseListener implements OnRequestListener {

    final SignInAccountActivity activity;
    /**
     * Holds the failure text that SignInFailToastRunnable reads. It is null until a failure and is
     * written just before that runnable is posted.
     */
    String reason;

    SignInResponseListener(SignInAccountActivity activity) {
        this.activity = activity;
        reason = null;
    }

    @Override
    public void onResponse(final String url, final int id, final Object o,
            final int statusCode, final Request req,
            final Map<String, String> headers) {
        this.activity.loadingDialog.cancel();
        if (o instanceof MapUserInfo) {
            MapUserInfo userInfo = (MapUserInfo) o;
            if (userInfo.ok) {
                // write UserInfo
                UserManager.instance().setUserInfo(userInfo.data);
                // The id and nick go to preferences as well as UserManager; LogoutConfirmListener
                // resets these same two to -1 and an empty string.
                PreferenceManager.setUserID(userInfo.data.id);
                PreferenceManager.setUserNick(userInfo.data.nick);
                // Notify
                UserInfoObservable.instance().notifyObservers(null);
                // Start to sync
                SyncController.instance().startSyncAll();
                this.activity.finish();
                this.activity.handler.post(new SignInSuccessToastRunnable(this));
                return;
            } else {
                this.reason = userInfo.reason;
            }
        } else {
            // A reply that is not a MapUserInfo gets a fixed message instead of a server reason.
            this.reason = "登录失败";
        }
        this.activity.handler.post(new SignInFailToastRunnable(this));
    }
}
