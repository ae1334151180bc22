/*
 * STAND-IN (part of the comics server stand-in, see ComicsServer): the sign-in services' web APIs
 * that the app asks for the signed-in user, which can't be had: Weibo's api.weibo.com/2
 * (users/show.json, account/end_session.json) and WeChat's api.weixin.qq.com/sns
 * (oauth2/access_token, userinfo). Like the SDK stand-ins, they know one account, the one of the
 * setting: system properties sdk.account.id (default 10001), sdk.account.name (default "reader")
 * and sdk.account.avatar (avatar URL; without it a plain PNG that this server draws).
 */
package com.obnevel.stubserver;

import static com.obnevel.stubserver.ComicsData.map;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.Collections;
import java.util.Map;

class SignInEndpoints {

    private final ComicsServer server;

    SignInEndpoints(ComicsServer server) {
        this.server = server;
    }

    static String accountId() {
        return System.getProperty("sdk.account.id", "10001");
    }

    static String accountName() {
        return System.getProperty("sdk.account.name", "reader");
    }

    static String accountAvatar() {
        return System.getProperty("sdk.account.avatar",
                ComicsServer.HOST + "/manhuaserver/image/account/" + accountId() + ".png");
    }

    void register() {
        // Weibo: the token is the one the Weibo SDK stand-in hands out for the account.
        server.add("/2/users/show.json", call -> {
            if (!weiboTokenValid(call)) {
                return weiboError(call, 21332, "invalid_access_token");
            }
            return accountId().equals(call.get("uid")) ? weiboUser() : weiboError(call, 20003, "User does not exists!");
        });
        server.add("/2/account/end_session.json", call ->
                weiboTokenValid(call) ? weiboUser() : weiboError(call, 21332, "invalid_access_token"));
        // WeChat: the code "code-<id>" that the WeChat SDK stand-in grants gives a token for that open id.
        server.add("/sns/oauth2/access_token", call -> {
            String code = call.get("code");
            if (code == null || !code.equals("code-" + accountId())) {
                return map("errcode", 40029, "errmsg", "invalid code");
            }
            return map("access_token", "weixin-token-" + accountId(), "expires_in", 7200,
                    "refresh_token", "weixin-refresh-" + accountId(), "openid", accountId(), "scope", "snsapi_userinfo");
        });
        server.add("/sns/userinfo", call -> {
            if (!accountId().equals(call.get("openid")) || !("weixin-token-" + accountId()).equals(call.get("access_token"))) {
                return map("errcode", 40001, "errmsg", "invalid credential");
            }
            return map("openid", accountId(), "nickname", accountName(), "headimgurl", accountAvatar(),
                    "privilege", Collections.emptyList());
        });
    }

    private static boolean weiboTokenValid(ComicsServer.Call call) {
        return ("weibo-token-" + accountId()).equals(call.get("access_token"));
    }

    private static Map<String, Object> weiboUser() {
        return map("id", accountId(), "screen_name", accountName(),
                "profile_image_url", accountAvatar());
    }

    /** Weibo's error answer: HTTP 400 with {error, error_code, request}. */
    private static ComicsServer.Raw weiboError(ComicsServer.Call call, int code, String error) throws Exception {
        byte[] body = new ObjectMapper().writeValueAsBytes(map("error", error, "error_code", code, "request", call.path));
        return new ComicsServer.Raw(400, "application/json;charset=UTF-8", body);
    }
}
