package com.obnevel.comics.base.utils;

/**
 * The app's log. v, d and i are written only while DEBUG is on (the debug config file switches it
 * on, see CrashReportThread); e is always written.
 */
public class Log {

    public static boolean DEBUG = false;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
