/*
 * Receives the Weibo authorization result. A valid token is kept on the activity and saved in
 * preferences, and its uid is used to request the user's profile through UsersAPI. The reply goes
 * to the activity's weiboListener, and the loading dialog opens meanwhile. An invalid token, a
 * cancel or an exception only shows a toast.
 */
package com.obnevel.comics.activity.user;

import android.os.Bundle;
import android.widget.Toast;

import com.obnevel.comics.core.api.wbopenapi.UsersAPI;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

    final SignInAccountActivity activity;

    WeiboAuthCallback(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(this.activity, "取消授权", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.activity.weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (this.activity.weiboToken.isSessionValid()) {
            // 保存 Token
            PreferenceManager.setWBAccessToken(this.activity.weiboToken);
            // getUid returns text, and Long.parseLong turns a value like "1234567890" into
            // 1234567890L; non-digit text throws NumberFormatException.
            long uid = Long.parseLong(this.activity.weiboToken.getUid());
            this.activity.weiboUsersApi = new UsersAPI(this.activity.weiboToken);
            this.activity.weiboUsersApi.show(uid, this.activity.weiboListener);
            this.activity.loadingDialog.show();
        } else {
            // The failure toast appends the bundle's code value, which string concatenation
            // renders as "null" when the bundle has none.
            String code = bundle.getString("code");
            String message = "授权失败:" + code;
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(this.activity, "授权异常："+ e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
