/*
 * Performs sign-out once the dialog is confirmed. It ends the QQ session and revokes the Weibo
 * token when each is still valid, then calls the server sign-out. After that it clears local user
 * state, finishes the screen and notifies observers.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

import com.obnevel.comics.core.api.wbopenapi.LogoutAPI;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.observer.UserInfoObservable;
import com.obnevel.comics.widget.OnItemClickListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class LogoutConfirmListener implements OnItemClickListener {

    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(Object item) {
        if (this.parent.activity.tencent.isSessionValid()) {
            this.parent.activity.tencent.logout(this.parent.activity);
        }
        // The Weibo logout is asynchronous and its listener ignores both outcomes, so local state
        // is cleared without waiting for it.
        Oauth2AccessToken wbToken = PreferenceManager.getWBAccessToken();
        if (null != wbToken && wbToken.isSessionValid()) {
            LogoutAPI weiboLogoutApi = new LogoutAPI(wbToken);
            weiboLogoutApi.logout(new WeiboLogoutListener(
                    this.parent.activity));
        }
        this.parent.activity.signOutApi.signOut();
        // Local state is reset to the signed-out markers: no user info, id -1 and an empty nick.
        // Observers are notified only after this, so they read the cleared values.
        UserManager.instance().setUserInfo(null);
        PreferenceManager.setUserID(-1L);
        PreferenceManager.setUserNick("");
        this.parent.activity.finish();
        UserInfoObservable.instance().notifyObservers(null);
        Toast.makeText(this.parent.activity, "已退出帐号", Toast.LENGTH_SHORT)
                .show();
    }
}
