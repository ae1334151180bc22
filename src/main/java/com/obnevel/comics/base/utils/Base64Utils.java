package com.obnevel.comics.base.utils;

import android.util.Base64;

/** Portraits travel as Base64 text. */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
