package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update service (an outside service, not served): every update check
 * answers, on the main thread, that there is no update (status 1) through the registered listener.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;

    public static void setDefault() {
    }

    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    /** Never reached: the stand-in reports no update, so there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void answerNoUpdate() {
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(1, null);
                }
            });
        }
    }
}
