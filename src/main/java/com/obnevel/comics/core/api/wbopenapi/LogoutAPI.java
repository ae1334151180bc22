package com.obnevel.comics.core.api.wbopenapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo OpenAPI account/end_session: ends the token's session on the Weibo side.
 */
public class LogoutAPI {
	private final Oauth2AccessToken accessToken;

	public LogoutAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void logout(RequestListener listener) {
		UsersAPI.request(UsersAPI.API_SERVER + "/account/end_session.json",
				"access_token=" + UsersAPI.encode(accessToken.getToken()), listener);
	}
}
