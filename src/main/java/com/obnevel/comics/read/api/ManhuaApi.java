/*
 * Wraps three POST calls about comics: the hot list, raising one comic's hot value, and a paged
 * keyword search. Each builds its parameter map from CommonUtils' base parameters, always taken
 * from the application context rather than the caller's. It sets the caller's listener and a
 * JsonParser for the response type on a Request and hands it to HttpConnectManager. The hot list
 * and the search both parse into MapUpdate, and addHot parses into ManhuaHotRes. The methods keep
 * no state between calls.
 */
package com.obnevel.comics.read.api;

import android.content.Context;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUpdate;
import com.obnevel.comics.read.bean.ManhuaHotRes;

import java.util.HashMap;
import java.util.Map;

public class ManhuaApi {

	/**
	 * 获取热门漫画
	 */
	public void getHotManhuas(Context context,final OnRequestListener listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		Request request = new Request("http://server.comics.example/manhuaserver/app/temp/hotManhuas");
		request.setOnRequestListener(listener);
		// Same response type as searchManhuas, so one listener shape can handle both lists.
		request.setParser(new JsonParser(MapUpdate.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);
	}

	/**
	 * 增加热门
	 */
	public void addHot(Context context, long id, final OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		// The comic id goes as decimal text, so 7 becomes "7".
		params.put("id", String.valueOf(id));
		Request request = new Request("http://server.comics.example/manhuaserver/app/temp/addManhuaHot");
		request.setOnRequestListener(listener);
		request.setParser(new JsonParser(ManhuaHotRes.class, false));
		HttpConnectManager.getInstance(context).doPost(request, params);
	}

	/**
	 * 搜索漫画
	 */
	public void searchManhuas(Context context, String keyValue, int pageIndex,
			int pageSize, final OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		// Paging values go as text, so page 1 of size 20 sends "1" and "20".
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "" + String.valueOf(pageSize));
		// String concatenation turns a null keyValue into the text "null" instead of leaving the
		// key out.
		params.put("keyValue", "" + keyValue);
		Request request = new Request("http://server.comics.example/manhuaserver/app/temp/taoManhuas");
		request.setOnRequestListener(listener);
		request.setParser(new JsonParser(MapUpdate.class, false));
		// Ignores the context argument and uses the application context for the manager as well.
		HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(
				request, params);
	}
}
