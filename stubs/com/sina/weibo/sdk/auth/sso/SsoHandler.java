package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK (a sign-in service, not served): authorize signs in at once as
 * the account of the setting, the system property sdk.account.id (default 10001) as the uid, and
 * gives the token to the listener on the main thread. No Weibo client is started, so
 * authorizeCallBack has nothing to finish.
 */
public class SsoHandler {
    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorize(final WeiboAuthListener listener) {
        String uid = System.getProperty("sdk.account.id", "10001");
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "weibo-token-" + uid);
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
