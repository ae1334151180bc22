/*
 * Static helpers for the tucao screens. They format clock times and relative "ago" labels, and
 * look up strings and colors through the application context. They also switch view visibility
 * only when it changes, check login state from the stored user ID, and convert between image URLs
 * and local ".tmp" cache paths. The URL helpers split names at the first underscore, the same
 * "_width_height." pattern that TucaoContentHelper.setChartletSize reads.
 */
package com.obnevel.comics.activity.caobar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.core.manage.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaoBarUtils {

	/**
	 * 获取现在时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatNow() {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);

	}

	public static String getStringById(int id) {
		return ComicsApplication.getAppContext().getResources().getString(id);

	}

	@SuppressLint("SimpleDateFormat")
	public static String formatClockTime(long time) {
		// Zero means "now", so formatClockTime(0) gives the current clock time.
		if (time == 0)
			time = System.currentTimeMillis();
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTimeAgo(String time) {
		// Picks the largest whole unit. A 90-minute difference gives 0 days and 1 hour, so "1小时前".
		// A difference under one second, or a future time, gives "刚刚". Returns null when the text
		// does not parse.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatTimeAgo = null;
		try {
			Date parse = formatter.parse(time);
			long currentTimeMillis = System.currentTimeMillis();
			Date dateNow = new Date(currentTimeMillis);
			long dateDiff = dateNow.getTime() - parse.getTime();
			// Integer division truncates, so 47 hours still counts as 1 day.
			long dateTemp = dateDiff / (1000 * 60 * 60 * 24); // 天
			int dateTemp1 = (int) (dateDiff / (1000 * 60 * 60)); // 小时
			int dateTemp2 = (int) (dateDiff / (1000 * 60)); // 分钟
			int dateTemp3 = (int) (dateDiff / (1000)); // 秒

			if (dateTemp > 0) {
				formatTimeAgo = dateTemp + "天前";
			} else if (dateTemp1 > 0) {
				formatTimeAgo = dateTemp1 + "小时前";
			} else if (dateTemp2 > 0) {
				formatTimeAgo = dateTemp2 + "分钟前";
			} else if (dateTemp3 > 0) {
				formatTimeAgo = dateTemp3 + "秒前";
			} else {
				formatTimeAgo = "刚刚";
			}
		} catch (ParseException e) {
			Log.d("AssistUtils", "Time change is error");
			e.printStackTrace();
		}
		return formatTimeAgo;
	}

	public static String tempImagePath(String imageUrl, String tempImagePath) {
		// Builds the cache path from the text between the first underscore and the last dot. For
		// example ".../a_200_300.gif" with "/tmp/x" gives "/tmp/x_200_300.tmp". A URL without an
		// underscore is returned unchanged.
		if (imageUrl.contains("_")) {
			Log.d("AssistUtils", "imageUrl-------------->" + imageUrl);
			String substring = imageUrl.substring(imageUrl.indexOf("_"),
					imageUrl.lastIndexOf("."));

			StringBuffer buffer = new StringBuffer();
			buffer.append(tempImagePath).append(substring).append(".tmp");
			return buffer.toString();
		}
		return imageUrl;
	}

	public static void showView(View view) {
		if (view.getVisibility() != View.VISIBLE)
			view.setVisibility(View.VISIBLE);
	}

	public static boolean isLogin(Context mContext) {
		// A user ID of -1 or 0 counts as logged out; any other value counts as logged in.
		long userID = PreferenceManager.getUserID();
		if (userID == -1 || userID == 0)
			return false;
		return true;
	}

	public static boolean isArrayEmpty(String[] pictures) {
		if (pictures == null || pictures.length == 0) {
			return true;
		}
		return false;
	}

	public static int getColorById(int id) {
		return ComicsApplication.getAppContext().getResources().getColor(id);
	}

	public static String toOriginalUrl(String url) {
		if (url.contains("file://") && url.contains(".tmp")) {
			return url.substring(0, url.indexOf("_"));
		} else {
			return url;
		}
	}

	public static void hideView(View view) {
		if (view.getVisibility() != View.GONE)
			view.setVisibility(View.GONE);
	}

	/**
	 * url转码
	 */
	public static String urlEncode(String str) {
		// Stays an empty string if UTF-8 encoding throws.
		String result = "";
		try {
			result = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
