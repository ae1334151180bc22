/*
 * Callback for the Weibo logout that LogoutConfirmListener starts; both handlers are empty, so the
 * result is not observed.
 */
package com.obnevel.comics.activity.user;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboLogoutListener implements RequestListener {

    final UserInfoActivity activity;

    WeiboLogoutListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onWeiboException(WeiboException e) {

    }
}
