/*
 * Date helpers that format and parse with a caller-given SimpleDateFormat pattern and split a
 * millisecond timestamp into calendar fields. Two tables are built at class load: a map from nine
 * character codes to the values 1 to 9, and a regex for bracketed text ending in a domain suffix.
 */
package com.obnevel.comics.util;

import android.util.SparseIntArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils2 {

	static SparseIntArray chineseDigitMap = new SparseIntArray(9);
	
	static {
		chineseDigitMap.put(0x4e00, 1);
		chineseDigitMap.put(0x4e8c, 2);
		chineseDigitMap.put(0x4e09, 3);
		chineseDigitMap.put(0x56db, 4);
		chineseDigitMap.put(0x4e94, 5);
		chineseDigitMap.put(0x516d, 6);
		chineseDigitMap.put(0x4e03, 7);
		chineseDigitMap.put(0x516b, 8);
		chineseDigitMap.put(0x4e5d, 9);
	}

	public static String formatDate(Date date, String style) {
		return (date != null) ? new SimpleDateFormat(style).format(date) : "";
	}

	/**
	 * Returns null for null or empty input and also when parsing fails; the ParseException is only
	 * printed.
	 */
	public static Date parseDate(String datetime, String style) {
		Date date = null;
		if (datetime != null && !datetime.equals("")) {
			try {
				date = new SimpleDateFormat(style).parse(datetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Uses the default time zone and zero-based months. A timestamp of 0 is treated as missing and
	 * gives {-1, -1, -1}.
	 */
	public static int[] getYearMonthDay(long timestamp) {
		int[] dateTime = new int[] { -1, -1, -1 };
		if (timestamp != 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(timestamp));
			dateTime[0] = calendar.get(Calendar.YEAR);
			dateTime[1] = calendar.get(Calendar.MONTH);
			dateTime[2] = calendar.get(Calendar.DAY_OF_MONTH);
		}
		return dateTime;
	}
	
	public static final String[] domainSuffixes = { ".com", ".cn",".mobi", ".co",".net", ".so", ".org", ".gov", ".tel", ".tv", ".biz", ".cc",".hk",".name", ".info", ".asia", ".me", ".us", };

	/**
	 * This must stay below domainSuffixes, because static fields initialise in textual order. The
	 * dots in the suffixes are unescaped, so each matches any character; for example, "[xcom]"
	 * matches.
	 */
	private static final String domainPattern = buildDomainPattern();

	// Builds "\[.*?(suffix1|suffix2|...)\]" from the domain suffixes.
	private static String buildDomainPattern() {
		StringBuilder regex = new StringBuilder();
		regex.append("\\[.*?(");
		int length = domainSuffixes.length;
		for (int i = 0; i < length; i++) {
			regex.append(domainSuffixes[i]);
			if (i != length - 1)
				regex.append("|");
		}
		regex.append(")\\]");
		return regex.toString();
	}

	
}
