/*
 * Static helpers for request parameters, screen units, device identity, the soft keyboard and
 * opening links. addBaseParam and addDeviceParam write fixed keys into the caller's map, replacing
 * earlier values under those keys, and take those values from getVersionName, getSystemName,
 * getIMEI and getDeviceName.
 */
package com.obnevel.comics.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;

public class CommonUtils {
	private final static String TAG = "CommonUtils";

	public static void addBaseParam(Context context, Map<String, String> map) {
		if (map != null) {
			map.put("version", getVersionName(context));
			map.put("system", getSystemName());
		}
	}
	
	public static void addDeviceParam(Context context, Map<String, String> map){
		if(map != null){
			map.put("imei", getIMEI(context));
			map.put("deviceName", getDeviceName());
		}
	}
	
	/**
	 * Multiplies dp by display density and adds 0.4 before truncating, so a fraction of .6 or more
	 * rounds up: at density 1.5, 3 dp gives 4.9, hence 4, and 10 dp gives 15.4, hence 15.
	 */
	public static int dp2sp(Context context, float dp){
		float scale = context.getResources().getDisplayMetrics().density;
		int pix = (int) ( dp * scale + 0.4);
		return pix;
	}
	
	public static String getDeviceName(){
		// Brand and model are joined with no separator.
		return Build.BRAND + Build.MODEL;
	}

	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			// Android 10 and later refuse the IMEI to apps; the device's Android id stands in.
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}
	
	public static String getSystemName(){
		return "android";
	}
	
	public static String getVersionName(Context context) {
		// Stays "0" when the package lookup fails.
		String versionName = "0";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static void hideSoftInput(Context context, View view) {
		if(context!=null && view!=null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
		}
	}

	/**
	 * startActivity throws if no app can handle the intent, and nothing here catches it.
	 */
	public static void openWebPage(String url, Context context) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	public static void showSoftInput(Context context, View view) {
		if(context!=null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// When the direct request reports false, the keyboard is toggled with a forced show
			// instead.
			boolean b = imm.showSoftInput(view, InputMethodManager.SHOW_FORCED); 
			Log.d(TAG, "showInput: "+b);
			if(!b){
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
