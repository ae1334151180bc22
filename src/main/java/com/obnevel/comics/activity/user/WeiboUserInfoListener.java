/*
 * Handles the Weibo profile reply. A non-empty response is logged and parsed into a User. If
 * parsing succeeds, the profile image is loaded and WeiboAvatarLoadListener carries on to sign-in.
 * An empty response, a failed parse or a Weibo exception shows a toast and cancels the loading
 * dialog that WeiboAuthCallback opened.
 */
package com.obnevel.comics.activity.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.api.wbopenapi.ErrorInfo;
import com.obnevel.comics.core.api.wbopenapi.User;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

class WeiboUserInfoListener implements RequestListener {

    final SignInAccountActivity activity;

    WeiboUserInfoListener(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            Log.i("AccountChoseFragment", response);
            User weiboUser = User.parse(response);
            if (weiboUser != null) {
                // The loading dialog stays open here until the sign-in response, an empty image
                // encoding or a failed avatar load closes it.
                ImageLoader.getInstance().loadImage(
                        weiboUser.profile_image_url,
                        new WeiboAvatarLoadListener(this, weiboUser));
            } else {
                // On a failed parse, the raw response text itself is shown as the toast.
                Toast.makeText(this.activity, response, Toast.LENGTH_SHORT)
                        .show();
                this.activity.loadingDialog.cancel();
            }
        } else {
            Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            this.activity.loadingDialog.cancel();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        LogUtil.e("AccountChoseFragment", e.getMessage());
        // The exception message is parsed as an error reply, and that object's string form is what
        // the user sees.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(this.activity, info.toString(), Toast.LENGTH_SHORT)
                .show();
        this.activity.loadingDialog.cancel();
    }
}
