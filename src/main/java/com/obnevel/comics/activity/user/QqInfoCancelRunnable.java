/*
 * Runs on the handler's thread when the QQ user-info request is cancelled. It closes the loading
 * dialog, logs out of the QQ session and shows a fixed failure toast.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class QqInfoCancelRunnable implements Runnable {

    final QqUserInfoListener parent;

    QqInfoCancelRunnable(QqUserInfoListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.loadingDialog.cancel();
        this.parent.activity.tencent.logout(this.parent.activity);
        Toast.makeText(this.parent.activity,
                "获取用户信息失败", Toast.LENGTH_SHORT).show();
    }
}
