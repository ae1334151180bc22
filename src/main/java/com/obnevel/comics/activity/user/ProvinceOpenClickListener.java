/*
 * Starts ProvinceActivity from the user info screen on click, using an intent that carries no
 * extras.
 */
package com.obnevel.comics.activity.user;

import android.content.Intent;
import android.view.View;

class ProvinceOpenClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    ProvinceOpenClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ProvinceActivity.class);
        this.activity.startActivity(intent);
    }
}
