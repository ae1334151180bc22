package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

/**
 * Stand-in for the Tencent QQ open SDK: shares to a QQ chat. A web card needs a title and a
 * target URL, an image share an existing local file; the result reaches the caller's listener on
 * the main thread.
 */
public class QQShare {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean ok;
        if (params.getInt(SHARE_TO_QQ_KEY_TYPE, SHARE_TO_QQ_TYPE_DEFAULT) == SHARE_TO_QQ_TYPE_IMAGE) {
            String path = params.getString(SHARE_TO_QQ_IMAGE_LOCAL_URL);
            ok = path != null && new File(path).isFile();
        } else {
            ok = params.getString(SHARE_TO_QQ_TITLE) != null && params.getString(SHARE_TO_QQ_TARGET_URL) != null;
        }
        Tencent.answer(listener, ok);
    }
}
