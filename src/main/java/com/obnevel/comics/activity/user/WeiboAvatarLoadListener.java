/*
 * Turns the loaded Weibo profile image into a sign-in call. The bitmap is compressed as PNG,
 * Base64-encoded and passed to signIn with provider "weibo", the user's id and screen name. An
 * empty encoding, or a failed or cancelled load, cancels the loading dialog. On success the dialog
 * is left open for SignInResponseListener to close.
 */
package com.obnevel.comics.activity.user;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.core.api.wbopenapi.User;

import java.io.ByteArrayOutputStream;

class WeiboAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final WeiboUserInfoListener parent;
    /**
     * The parsed Weibo user, kept for its id and screen_name until the image arrives.
     */
    private final User user;

    WeiboAvatarLoadListener(WeiboUserInfoListener parent, User user) {
        super();
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 is ignored and the whole bitmap is written into baos.
        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            String imgString = Base64Utils.encode(baos.toByteArray());
            if (!TextUtils.isEmpty(imgString)) {
                this.parent.activity.signInApi.signIn(null,
                        "weibo", this.user.id,
                        this.user.screen_name, imgString);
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
