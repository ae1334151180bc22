package com.obnevel.comics.base.utils.http;

import java.util.Map;

/**
 * Receives the answer of a {@link Request}, on the connection manager's worker thread.
 */
public interface OnRequestListener {

	/**
	 * @param url the very string the request was made with
	 * @param requestType the value given to {@link Request#setRequestType(int)}
	 * @param result the object built by the request's parser, an error text, or null without a
	 *            network
	 * @param statusCode the HTTP status, or -1 when no answer came
	 * @param request the request
	 * @param headers the answer's headers
	 */
	void onResponse(String url, int requestType, Object result, int statusCode, Request request,
			Map<String, String> headers);
}
