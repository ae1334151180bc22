/*
 * Sends caobar membership requests to the server: listing followed accounts page by page, applying
 * to be an admin, grabbing the owner role and removing an admin. Each method adds the base
 * parameters and the signed-in user id from PreferenceManager, then posts asynchronously through
 * HttpConnectManager. The JSON reply is parsed into a class chosen per method and handed to the
 * caller's listener. The class keeps no state, so calls do not depend on each other.
 */
package com.obnevel.comics.caobar.followedperson.action;

import android.content.Context;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.followedperson.bean.FollowedPersonRes;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.my.view.mycaobar.manager.bean.MapResult;

import java.util.HashMap;
import java.util.Map;

public class FollowedPersonAction {

	/**
	 * Asks for one page of accounts following the caobar, parsed into FollowedPersonRes; pageIndex
	 * and pageSize are passed through unchanged.
	 */
	public void requestFollowedPerson(Context context, long caoBarId, int pageIndex, int pageSize,
			OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);

		long userId = PreferenceManager.getUserID();
		params.put("accountId", String.valueOf(userId));
		params.put("caobarId", String.valueOf(caoBarId));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));

		Request request = new Request("http://backend.example/manhuaserver/app/caobar/getFollowAccounts");
		request.setOnRequestListener(listener);

		request.setParser(new JsonParser(FollowedPersonRes.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);

	}

	/**
	 * 申请成为版主。
	 * 
	 * @param context
	 * @param bookId
	 * @param listener
	 */
	public void requestApplyAdmin(Context context, long bookId, OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);

		long userId = PreferenceManager.getUserID();
		params.put("accountId", String.valueOf(userId));
		// The bookId argument is sent as caobarId, the same key the listing request uses.
		params.put("caobarId", String.valueOf(bookId));

		Request request = new Request("http://backend.example/manhuaserver/app/caobar/applyCaobarAdmin");
		request.setOnRequestListener(listener);

		request.setParser(new JsonParser(MapResult.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);

	}

	/**
	 * 抢占吧主。
	 * 
	 * @param context
	 * @param bookId
	 * @param listener
	 */
	public void requestGetLord(Context context, long bookId, OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);

		// The requester is always the stored user, and the outcome comes back parsed as MapResult.
		long userId = PreferenceManager.getUserID();
		params.put("accountId", String.valueOf(userId));
		params.put("caobarId", String.valueOf(bookId));

		Request request = new Request("http://backend.example/manhuaserver/app/caobar/grabCaobarOwner");
		request.setOnRequestListener(listener);

		request.setParser(new JsonParser(MapResult.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);

	}
	
	/**
	 * 解除版主。
	 * @param context
	 * @param bookId
	 * @param listener
	 */
	public void requestRelieveAdmin(Context context, long bookId, long userId,
			OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);

		// Here the signed-in user is sent as ownerId and the userId argument as adminId, so the
		// caller passes the admin being removed.
		long ownerId = PreferenceManager.getUserID();
		params.put("ownerId", String.valueOf(ownerId));
		params.put("adminId", String.valueOf(userId));
		params.put("caobarId", String.valueOf(bookId));

		Request request = new Request("http://backend.example/manhuaserver/app/account/deleteAdmin");
		request.setOnRequestListener(listener);

		// Parsed into MapBase rather than MapResult, unlike the apply and grab requests.
		request.setParser(new JsonParser(MapBase.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);

	}
}
