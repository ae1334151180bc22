package com.obnevel.comics.core.api.wbopenapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as the OpenAPI users/show answer describes it: the fields the sign-in reads.
 */
public class User {
	public String id;
	public String screen_name;
	public String profile_image_url;

	/**
	 * Null when the text is not a user object (no id).
	 */
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (!json.has("id")) {
				return null;
			}
			User user = new User();
			user.id = json.getString("id");
			user.screen_name = json.optString("screen_name", "");
			user.profile_image_url = json.optString("profile_image_url", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
