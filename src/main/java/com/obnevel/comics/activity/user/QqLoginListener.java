/*
 * Receives the QQ login outcome. A reply whose ret field is 0, with a valid session, starts the
 * user-info request and opens the loading dialog; QqUserInfoListener handles that request. Cancel
 * and error instead post toast runnables to the activity handler.
 */
package com.obnevel.comics.activity.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

    final SignInAccountActivity activity;

    QqLoginListener(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.handler.post(new QqCancelToastRunnable(this));
    }

    @Override
    public void onComplete(Object arg0) {
        JSONObject ret = (JSONObject) arg0;
        try {
            // A nonzero ret, or ret 0 with an invalid session, ends here silently with no dialog
            // shown.
            int code = ret.getInt("ret");
            if (0 == code) {
                if (this.activity.tencent.isSessionValid()) {
                    this.activity.qqUserInfo
                            .getUserInfo(new QqUserInfoListener(
                                    this.activity));
                    this.activity.loadingDialog.show();
                }
            }
        } catch (JSONException e) {
            // A reply without a ret key throws JSONException, which is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError arg0) {
        this.activity.handler.post(new QqErrorToastRunnable(this));
    }
}
