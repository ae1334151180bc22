/*
 * Renders an exception as text: its toString() first, then each stack frame prefixed with a tab
 * and "at ".
 */
package com.obnevel.comics.base.utils;

/**
 * 用于将Exception类型转为String类型
 */
public class ExceptionUtil {
	/**
	 * 获得异常信息
	 * 
	 * @param e
	 *            异常
	 * @return 异常信息
	 */
	public static String getExceptionMsg(Exception e) {
		// A null exception or a null stack trace yields null, not an empty string.
		if (e == null) {
			return null;
		}

		StackTraceElement[] ste = e.getStackTrace();
		if (ste == null) {
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(e.toString());
		stringBuilder.append("\n");

		for (StackTraceElement stackTraceElement : ste) {
			stringBuilder.append("\tat ");
			stringBuilder.append(stackTraceElement);
		}

		return stringBuilder.toString();
	}
}
