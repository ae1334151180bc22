package com.obnevel.comics.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The date the text gives in that pattern, or null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** {year, month from 0, day}; {-1, -1, -1} for 0, which means no date. */
    public static int[] getYearMonthDay(long millis) {
        if (millis == 0) {
            return new int[] {-1, -1, -1};
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }
}
