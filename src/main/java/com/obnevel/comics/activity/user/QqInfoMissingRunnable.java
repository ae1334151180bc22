/*
 * Posted when the QQ user-info reply has no nickname key. It cancels the loading dialog, logs the
 * QQ session out and shows the fixed failure toast, so sign-in stops before any avatar load.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class QqInfoMissingRunnable implements Runnable {

    final QqUserInfoListener parent;

    QqInfoMissingRunnable(QqUserInfoListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.loadingDialog.cancel();
        this.parent.activity.tencent.logout(this.parent.activity);
        Toast.makeText(this.parent.activity, "获取用户信息失败",
                Toast.LENGTH_SHORT).show();
    }
}
