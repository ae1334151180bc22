/*
 * Handles the reply to the area change that UserInfoActivity.onNewIntent sends. On success it
 * saves the pending city and province into UserManager and then posts AreaTextUpdater. Otherwise
 * it posts AreaErrorToast. A response that is not a MapUserInfo is ignored.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;

import java.util.Map;

class AreaRequestListener implements OnRequestListener {
	final UserInfoActivity owner;
	
	AreaRequestListener(UserInfoActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(String url, int requestId, Object response,
			int errorCode, Request request, Map<String, String> header) {
		if (response instanceof MapUserInfo) {
			MapUserInfo info = (MapUserInfo) response;
			if (info != null && info.ok) {
				UserManager.instance().setArea(owner.pendingCityId, owner.pendingCityName, owner.pendingProvinceId, owner.pendingProvinceName);
				// The view is changed through the activity's handler rather than directly from
				// this callback.
				owner.handler.post(new AreaTextUpdater(this));
			} else {
				owner.handler.post(new AreaErrorToast(this, info));
			}
		}
	}
}
