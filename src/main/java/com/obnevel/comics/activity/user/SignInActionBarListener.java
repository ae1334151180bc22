/*
 * Action bar handler for the sign-in screen. Type 0 finishes the activity, any other item type is
 * ignored, and false is returned in both cases.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class SignInActionBarListener implements OnActionBarClickListener {

    final SignInAccountActivity activity;

    SignInActionBarListener(SignInAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        if (item.type == 0) {
            this.activity.finish();
        }
        return false;
    }
}
