/*
 * Handles taps on the menu portrait, opening either the sign-in screen or the user profile.
 */
package com.obnevel.comics.activity.main.menu;

import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.activity.user.UserInfoActivity;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;

class UserPortraitClickListener implements View.OnClickListener {

    /**
     * Used only as the context for the intents and to start the chosen screen.
     */
    final ComicsMenuFragment fragment;

    UserPortraitClickListener(ComicsMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses the same preference fallback as setUserInfoToView, so a model is stored after the first
     * click. Without a signed-in user id the sign-in
     * screen opens instead of the profile.
     */
    public void onClick(View v) {
        UserInfoModel userInfo = UserManager.instance().getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoModel();
            long userId = PreferenceManager.getUserID();
            if (userId != -1) {
                userInfo.id = (int) userId;
                userInfo.nick = PreferenceManager.getUserNick();
            }
            UserManager.instance().setUserInfo(userInfo);
        }

        // The choice reads the stored id, not the model. Both -1 and 0 count as signed out, so a
        // stored id of 0 opens sign-in even though the fallback above loaded it into the model.
        if (PreferenceManager.getUserID() <= 0) {
            Intent intent = new Intent(fragment.getActivity(), SignInAccountActivity.class);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
            fragment.startActivity(intent);
        }
    }

}
