/*
 * Sends two POST requests about a caobar for a comic. Each method builds a parameter map from
 * CommonUtils' base parameters plus its own ids, written as decimal strings. It then attaches the
 * caller's listener and a JsonParser bound to its response class to a Request. The request goes
 * through the HttpConnectManager instance for the given context. Nothing is returned; results
 * reach only the listener.
 */
package com.obnevel.comics.read.api;

import android.content.Context;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.read.bean.CreateCaobarComicRes;
import com.obnevel.comics.read.bean.IsExitCaobarComicRes;

import java.util.HashMap;
import java.util.Map;

public class CaobarApi {

	/**
	 * 创建草吧
	 */
	public void createCaobar(Context context, long accountId, long manhuaId,
			OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);
		// Ids are sent as text, so 42 becomes "42".
		params.put("accountId", String.valueOf(accountId));
		params.put("manhuaId", String.valueOf(manhuaId));
		Request request = new Request("http://server.comics.example/manhuaserver/app/caobar/createCaobarByManhua");
		request.setOnRequestListener(listener);
		// The create response is parsed into CreateCaobarComicRes, whose data carries the
		// caobarId.
		request.setParser(new JsonParser(CreateCaobarComicRes.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);
	}

	/**
	 * 是否存在草吧
	 */
	public void isExistCaobar(Context context, long manhuaId,
			OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);
		params.put("manhuaId", String.valueOf(manhuaId));
		Request request = new Request("http://server.comics.example/manhuaserver/app/caobar/isExistCaobarByManhua");
		request.setOnRequestListener(listener);
		// Parsed into IsExitCaobarComicRes, whose data carries a caobarId.
		request.setParser(new JsonParser(IsExitCaobarComicRes.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);
	}

}
