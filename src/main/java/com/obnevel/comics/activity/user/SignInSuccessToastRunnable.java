/*
 * Shows a short fixed success toast; SignInResponseListener posts it to the activity handler right
 * after finishing the sign-in screen.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

class SignInSuccessToastRunnable implements Runnable {

    final SignInResponseListener parent;

    SignInSuccessToastRunnable(SignInResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity, "登录成功",
                Toast.LENGTH_SHORT).show();
    }
}
