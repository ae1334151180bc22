package com.obnevel.comics.base.utils;

import android.os.Environment;

public class SdcardUtil {

    /** The external storage's root, without a trailing "/"; null when none is mounted. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
