/*
 * Listener given to the sign-out API in UserInfoActivity. Every response, success or error, is
 * discarded, so sign-out shows no feedback on this screen.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;

import java.util.Map;

class EmptyRequestListener implements OnRequestListener {
	final UserInfoActivity owner;
	EmptyRequestListener(UserInfoActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(String url, int requestId, Object response,
			int errorCode, Request request, Map<String, String> header) {
		// do nothing
	}
}
