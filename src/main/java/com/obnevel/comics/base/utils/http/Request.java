package com.obnevel.comics.base.utils.http;

import java.util.Map;

/**
 * One call to the server: its URL, parameters, parser and listener.
 */
public class Request<T> {

	private final String url;
	private OnRequestListener onRequestListener;
	private JsonParser<T> parser;
	private Map<String, String> uriParam;
	private Map<String, String> postData;
	private int requestType;

	public Request(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public OnRequestListener getOnRequestListener() {
		return onRequestListener;
	}

	public void setOnRequestListener(OnRequestListener onRequestListener) {
		this.onRequestListener = onRequestListener;
	}

	public JsonParser<T> getParser() {
		return parser;
	}

	public void setParser(JsonParser<T> parser) {
		this.parser = parser;
	}

	public Map<String, String> getUriParam() {
		return uriParam;
	}

	/** Parameters sent in the URL's query. */
	public void setUriParam(Map<String, String> uriParam) {
		this.uriParam = uriParam;
	}

	public Map<String, String> getPostData() {
		return postData;
	}

	/** Parameters sent in the body by {@link HttpConnectManager#doPost(Request)}. */
	public void setPostData(Map<String, String> postData) {
		this.postData = postData;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
