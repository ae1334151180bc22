package com.obnevel.comics.base.utils;

public class StringUtils {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
