package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Sina Weibo SDK: logging.
 */
public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
