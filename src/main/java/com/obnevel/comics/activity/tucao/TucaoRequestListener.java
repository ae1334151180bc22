/*
 * Request callback that wraps the response data in message 1 and sends it to the TucaoFragment's
 * handler, so the publish result is handled on the handler's thread whatever thread calls back.
 */
package com.obnevel.comics.activity.tucao;

import android.os.Message;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;

import java.util.Map;

class TucaoRequestListener implements
		OnRequestListener {
	final TucaoFragment fragment;

	TucaoRequestListener(TucaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String url, int reqType, Object data,
			int requestState, Request request, Map<String, String> responseHeaders) {
		// obtainMessage takes a pooled Message already targeted at this handler.
		Message msg = fragment.handler.obtainMessage();
		msg.what = 1;
		msg.obj = data;
		fragment.handler.sendMessage(msg);
	}
}
