package com.obnevel.comics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The facts a crash log carries besides the stack: the app's version and the device's Build fields.
 */
class CrashInfoCollector {

	static Map<String, String> collect(Context context) {
		Map<String, String> info = new LinkedHashMap<String, String>();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.put("versionName", pi.versionName);
			info.put("versionCode", String.valueOf(pi.versionCode));
		} catch (Exception e) {
			// No context or no package info: the log keeps the device facts only.
		}
		for (Field field : Build.class.getDeclaredFields()) {
			try {
				field.setAccessible(true);
				info.put(field.getName(), String.valueOf(field.get(null)));
			} catch (Exception e) {
				// A field that can't be read is left out.
			}
		}
		return info;
	}
}
