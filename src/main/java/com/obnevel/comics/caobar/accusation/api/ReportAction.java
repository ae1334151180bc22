/*
 * Sends a report about a caobar record to the server. report() gathers the base parameters, the
 * signed-in account, the target account, the record, the type and the text. It then posts them
 * asynchronously, and the listener given at construction receives the reply parsed into MapBase.
 */
package com.obnevel.comics.caobar.accusation.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;

import java.util.HashMap;
import java.util.Map;

public class ReportAction {

	/**
	 * Set once in the constructor and attached to every request this instance makes, so every
	 * reply goes to the same listener.
	 */
	private OnRequestListener listener;

	public ReportAction(OnRequestListener listener) {
		this.listener = listener;
	}

	public void report(int recordId, int toaccountId,int caobarId,int type,String content) {
		Map<String,String> params = new HashMap<String,String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		// Client clock in epoch milliseconds, sent as a decimal string like every other value.
		long time = System.currentTimeMillis();
		// The reporter is always the stored user, so callers only name the reported account and
		// record.
		long accountId = PreferenceManager.getUserID();
		params.put("time", String.valueOf(time));
		params.put("recordId", String.valueOf(recordId));
		params.put("toaccountId", String.valueOf(toaccountId));
		params.put("caobarId", String.valueOf(caobarId));
		params.put("accountId", String.valueOf(accountId));
		params.put("type", String.valueOf(type));
		params.put("content", content);

		Request request = new Request("http://backend.example/manhuaserver/app/caobar/inform");
		request.setOnRequestListener(listener);
		request.setParser(new JsonParser(MapBase.class, false));
		HttpConnectManager.getInstance(ComicsApplication.getAppContext())
				.doPost(request, params);
	}
}
