/*
 * Runs on the handler's thread after a failed sign-in. It logs out of the QQ session and shows the
 * reason that SignInResponseListener stored just before posting it.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class SignInFailToastRunnable implements Runnable {

    final SignInResponseListener parent;

    SignInFailToastRunnable(SignInResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.tencent.logout(this.parent.activity);
        Toast.makeText(this.parent.activity, this.parent.reason,
                Toast.LENGTH_SHORT).show();
    }
}
