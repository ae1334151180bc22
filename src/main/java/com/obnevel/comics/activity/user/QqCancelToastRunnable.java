/*
 * Shows a short fixed toast on the handler's thread when the QQ login is cancelled;
 * QqLoginListener.onCancel posts it.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class QqCancelToastRunnable implements Runnable {

    final QqLoginListener parent;

    QqCancelToastRunnable(QqLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity, "登录取消",
                Toast.LENGTH_SHORT).show();
    }
}
