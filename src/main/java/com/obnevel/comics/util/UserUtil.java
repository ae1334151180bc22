/*
 * Small user helpers that map a role label to a numeric id, start the one-time area database copy,
 * and add the session and user id to request parameters.
 */
package com.obnevel.comics.util;

import android.content.Context;
import android.text.TextUtils;

import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;

import java.util.Map;

public class UserUtil {
	/**
	 * Any label other than the five listed maps to 6, and a null argument throws.
	 */
	public static int getRoleId(String str) {
		if (str.equals("帅哥")) {
			return 1;
		} else if (str.equals("正太")) {
			return 2;
		} else if (str.equals("伪娘")) {
			return 3;
		} else if (str.equals("御姐")) {
			return 4;
		} else if (str.equals("软妹")) {
			return 5;
		} else {
			return 6;
		}
	}

	public static void initArea(Context context) {
		// AreaInitThread sets this flag only after a successful copy, so a failed copy is retried
		// on a later call.
		if (!PreferenceManager.getHasInitArea()) {
			new AreaInitThread(context).start();
		}
	}

	public static void addUserParams(Map<String, String> params) {
		if (params != null) {
			String session = UserManager.instance().getSessionID();
			if (!TextUtils.isEmpty(session)) {
				params.put("session", session);
			}
			int id = UserManager.instance().getUserId();
			// An id of 0 is treated as no user and left out, just as an empty session is.
			if (id != 0) {
				params.put("id", id + "");
			}
		}
	}
}
