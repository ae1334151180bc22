/*
 * On click, shows a confirmation dialog with the activity passed as its content. Confirming it
 * runs LogoutConfirmListener, which does the actual sign-out.
 */
package com.obnevel.comics.activity.user;

import android.view.View;

import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

class LogoutClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    LogoutClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionDialog logoutDialog = new ActionDialog(this.activity,
                R.style.common_dialog);
        logoutDialog.setContent(this.activity);
        logoutDialog.setOnItemClickListener(new LogoutConfirmListener(this));
        logoutDialog.show();
    }
}
