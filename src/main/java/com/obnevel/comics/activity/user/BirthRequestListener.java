/*
 * Receives the result of a birth-date update. On success it stores pendingBirth in UserManager
 * before posting BirthTextUpdater. That order matters because BirthTextUpdater reads and then
 * clears the same field. On failure it posts BirthErrorToast; other response types are ignored.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;

import java.util.Map;

class BirthRequestListener implements OnRequestListener {
	final UserInfoActivity owner;

	BirthRequestListener(UserInfoActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onResponse(String url, int requestId, Object response, int errorCode, Request request, Map<String, String> header) {
		if (response instanceof MapUserInfo) {
			MapUserInfo info = (MapUserInfo) response;
			if (info != null && info.ok) {
				UserManager.instance().setBirth(owner.pendingBirth);
				owner.handler.post(new BirthTextUpdater(this));
			} else {
				owner.handler.post(new BirthErrorToast(this, info));
			}
		}
	}
}
