/*
 * Sets up the Umeng update agent with defaults, an app key and a channel from AppConfig, falling
 * back to umeng-null when the channel is unset. It also registers the listener that handles
 * update-check results.
 */
package com.obnevel.comics.util;

import android.app.Activity;

import com.obnevel.comics.base.utils.Log;
import com.umeng.update.UmengUpdateAgent;

public class UmengUpdateHelper {
	
	public static void init() {
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setAppkey("YOUR_UMENG_APPKEY");
		String UMENG_CHANNEL = AppConfig.getConfigValue("UMENG_CHANNEL");
		if (UMENG_CHANNEL == null) {
			UMENG_CHANNEL = "umeng-null";
		}
		UmengUpdateAgent.setChannel(UMENG_CHANNEL);
		Log.d("MobclickAgent", "MobclickAgent UMENG_CHANNEL=" + UMENG_CHANNEL);
	}
	
	/**
	 * Only registers the listener; it starts no check itself.
	 */
	public static void checkUpdate(Activity activity, boolean showToast) {
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(
				activity, showToast));
	}
	
}
