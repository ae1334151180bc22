package com.obnevel.comics.core.api.wbopenapi;

import org.json.JSONObject;

/**
 * A Weibo OpenAPI error answer: {"error":..., "error_code":..., "request":...}. Text that is not
 * such an answer is kept whole as the error.
 */
public class ErrorInfo {
	public String error;
	public String error_code;
	public String request;

	public static ErrorInfo parse(String jsonString) {
		ErrorInfo info = new ErrorInfo();
		try {
			JSONObject json = new JSONObject(jsonString);
			info.error = json.optString("error", "");
			info.error_code = json.optString("error_code", "");
			info.request = json.optString("request", "");
		} catch (Exception e) {
			// Not JSON, or no text at all.
			info.error = jsonString;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code + ", request: " + request;
	}
}
