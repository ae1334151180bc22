package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served). login signs in at once as
 * the account of the setting: the system property sdk.account.id (default 10001) is the open id.
 * Results reach the caller's IUiListener on the main thread, as the SDK delivers them. One
 * instance per app id, as createInstance hands out.
 */
public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();
    private final QQToken token = new QQToken();

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent();
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = System.getProperty("sdk.account.id", "10001");
        token.setSession(openId, "qq-token-" + openId);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", "qq-token-" + openId);
            answer.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        token.setSession(null, null);
    }

    /** Shares to QZone: needs a title and a target URL, then reports success. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, params.getString("title") != null && params.getString("targetUrl") != null);
    }

    /** Reports on the main thread {"ret":0} when ok, else an error. */
    public static void answer(final IUiListener listener, final boolean ok) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    try {
                        listener.onComplete(new JSONObject().put("ret", 0));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    listener.onError(new UiError(-6, "missing share parameters"));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
