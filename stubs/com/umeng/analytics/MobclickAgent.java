package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (an outside analytics service, not served): page views and error
 * reports go to the log only.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(String page) {
        if (debugMode) {
            Log.d(TAG, "onPageStart " + page);
        }
    }

    public static void onPageEnd(String page) {
        if (debugMode) {
            Log.d(TAG, "onPageEnd " + page);
        }
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, "reportError " + error);
    }
}
