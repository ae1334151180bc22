package com.obnevel.comics.core.api.wbopenapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Weibo OpenAPI users/show: reads a user's public profile with the signed-in token. The answer
 * text reaches the listener on a worker thread; an error answer or a failed connection comes as a
 * WeiboException carrying the answer text.
 */
public class UsersAPI {
	static final String API_SERVER = "http://api.weibo.com/2";

	private final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		request(API_SERVER + "/users/show.json?uid=" + uid + "&access_token="
				+ encode(accessToken.getToken()), null, listener);
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "utf-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * GET when postBody is null, else POST of the form body.
	 */
	static void request(final String url, final String postBody, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String answer;
				int code;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					if (postBody != null) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						try {
							out.write(postBody.getBytes("utf-8"));
						} finally {
							out.close();
						}
					}
					code = connection.getResponseCode();
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					try {
						for (int n; in != null && (n = in.read(buffer)) > 0;) {
							bytes.write(buffer, 0, n);
						}
					} finally {
						if (in != null) {
							in.close();
						}
					}
					answer = bytes.toString("utf-8");
				} catch (IOException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
					return;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				if (code < 400) {
					listener.onComplete(answer);
				} else {
					listener.onWeiboException(new WeiboException(answer));
				}
			}
		}.start();
	}
}
