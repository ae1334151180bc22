/*
 * Shows a short fixed toast on the handler's thread when the QQ login reports an error;
 * QqLoginListener.onError posts it.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class QqErrorToastRunnable implements Runnable {

    final QqLoginListener parent;

    QqErrorToastRunnable(QqLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity, "登录错误",
                Toast.LENGTH_SHORT).show();
    }
}
