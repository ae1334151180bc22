/*
 * Turns the loaded QQ avatar into a sign-in call. The bitmap is PNG-compressed, Base64-encoded and
 * sent with provider "qq", the session's open id and the nickname. A null bitmap, an empty
 * encoding, or a failed or cancelled load each cancel the loading dialog that QqLoginListener
 * opened.
 */
package com.obnevel.comics.activity.user;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.obnevel.comics.base.utils.Base64Utils;

import java.io.ByteArrayOutputStream;

class QqAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final QqUserInfoListener parent;
    /**
     * The nickname from the QQ user-info reply is kept here because the image loader callbacks do
     * not carry it.
     */
    private final String nickname;

    QqAvatarLoadListener(QqUserInfoListener parent, String nickname) {
        super();
        this.parent = parent;
        this.nickname = nickname;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap ends the flow without any sign-in attempt.
        if (loadedImage == null) {
            this.parent.activity.loadingDialog.cancel();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the full bitmap ends up in
        // baos.
        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            String imgString = Base64Utils.encode(baos.toByteArray());
            if (!TextUtils.isEmpty(imgString)) {
                // On this path the dialog stays open; SignInResponseListener cancels it when the
                // server replies.
                this.parent.activity.signInApi.signIn(null,
                        "qq", this.parent.activity.tencent.getOpenId(),
                        this.nickname, imgString);
            } else {
                this.parent.activity.loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        this.parent.activity.loadingDialog.cancel();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        this.parent.activity.loadingDialog.cancel();
    }
}
