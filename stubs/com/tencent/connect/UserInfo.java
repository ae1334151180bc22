package com.tencent.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Tencent QQ open SDK: the signed-in account's profile, answered from the same
 * setting as the sign-in: sdk.account.name (default "reader") is the nickname and
 * sdk.account.avatar the avatar URL; without it the avatar is a small plain PNG written to the
 * cache folder.
 */
public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (!token.isSessionValid()) {
            Tencent.answer(listener, false);
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", System.getProperty("sdk.account.name", "reader"));
            answer.put("figureurl_qq_2", avatarUrl(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            Tencent.answer(listener, false);
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    private static String avatarUrl(Context context) throws IOException {
        String url = System.getProperty("sdk.account.avatar");
        if (url != null) {
            return url;
        }
        File file = new File(context.getCacheDir(), "sdk_account_avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return "file://" + file.getAbsolutePath();
    }
}
