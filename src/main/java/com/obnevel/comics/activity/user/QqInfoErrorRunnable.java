/*
 * Runs on the handler's thread when the QQ user-info request errors. It cancels the loading
 * dialog, ends the QQ session and shows a fixed failure toast, the same steps as the cancel and
 * missing-nickname cases.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class QqInfoErrorRunnable implements Runnable {

    final QqUserInfoListener parent;

    QqInfoErrorRunnable(QqUserInfoListener parent) {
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
