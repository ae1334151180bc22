/*
 * Static helpers that format millisecond timestamps, count Chinese characters, compute today's
 * local midnight and broadcast a menu tip change inside the app process.
 */
package com.obnevel.comics.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obnevel.comics.ComicsApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些常用的方法
 * 
 */
public class ComicsCommonUtils {
	/**
	 * 按指定格式格式化毫秒时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateFormat(long millisTime, String format) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millisTime);
		Date date = cal.getTime();
		// A new formatter is built on each call, using the default locale and time zone; for
		// example 0 with "yyyy-MM-dd" gives "1970-01-01" when the zone is UTC.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);

	}

	/**
	 * 计算汉字个数
	 * 
	 * @param string
	 * @return
	 */
	public static int getChineseCount(String string) {

		// 匹配汉字
		String regex = "[\u4e00-\u9fa5]";

		int count = 0;
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(string);
		// Each match is a single character in U+4E00 to U+9FA5, so "ab漫画" counts 2.
		while (m.find()) {
			count++;
		}

		return count;
	}

	public static String getDateFormatByMillis(long millisTime, String formatS) {
		return dateFormat(millisTime, formatS);
	}

	/**
	 * 发送菜单提示信息变更的本地广播
	 * 
	 * @param moduleID
	 * @param tipText
	 */
	public static void sendChangeMenuTipInfo(int moduleID, String tipText) {
		Intent updateIntetn = new Intent();
		updateIntetn.setAction("ui.menu.tip.change");
		updateIntetn.putExtra("moduleId", moduleID);
		updateIntetn.putExtra("tipText", tipText);
		// Sent as a local broadcast, so only receivers registered in this process for
		// "ui.menu.tip.change" get the module id and tip text.
		LocalBroadcastManager.getInstance(ComicsApplication.getAppContext()).sendBroadcast(updateIntetn);
	}

	/**
	 * 获取今天的0点0分0毫秒
	 * 
	 * @return
	 */
	public static long toDay(){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Midnight of the current day in the default time zone.
		return cal.getTimeInMillis();
	}
	 
}
