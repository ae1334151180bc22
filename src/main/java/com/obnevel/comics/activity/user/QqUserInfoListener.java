/*
 * Handles the QQ user-info reply. Without a nickname key it posts QqInfoMissingRunnable. Otherwise
 * it loads the figureurl_qq_2 image and hands the nickname to QqAvatarLoadListener, which does the
 * sign-in. Cancel and error post runnables that close the loading dialog and log out.
 */
package com.obnevel.comics.activity.user;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final SignInAccountActivity activity;

    QqUserInfoListener(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.handler.post(new QqInfoCancelRunnable(this));
    }

    @Override
    public void onComplete(Object arg0) {
        String nickname;
        JSONObject ret = (JSONObject) arg0;
        try {
            // has() is checked first, so a reply without a nickname takes the missing-info path
            // rather than the catch block.
            if (ret.has("nickname")) {
                nickname = ret.getString("nickname");
            } else {
                this.activity.handler.post(new QqInfoMissingRunnable(this));
                return;
            }
            ImageLoader.getInstance().loadImage(ret.getString("figureurl_qq_2"),
                    new QqAvatarLoadListener(this, nickname));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError arg0) {
        this.activity.handler.post(new QqInfoErrorRunnable(this));
    }
}
