package com.tencent.connect.auth;

/**
 * Stand-in for the Tencent QQ open SDK: the session of the signed-in QQ account (open id and
 * access token), shared by Tencent, UserInfo and QQShare.
 */
public class QQToken {
    String openId;
    String accessToken;

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    /** Sets or, with nulls, clears the session. */
    public void setSession(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
