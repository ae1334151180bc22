/*
 * Action bar handler for the nickname screen. Type 0 closes the screen, and type 1 sends the
 * trimmed input as the only changed user-info field. Other types do nothing, and every call
 * returns false.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class NickModBarListener implements OnActionBarClickListener {

    final NickModActivity activity;

    NickModBarListener(NickModActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        if (item.type == 0) {
            this.activity.finish();
        } else if (item.type == 1) {
            // nickName must be set before the request goes out, because NickModResponseListener
            // copies this field into UserManager on success.
            this.activity.nickName = this.activity.nickInput.getText()
                    .toString().trim();
            this.activity.api.modUserInfo(this.activity.nickName,
                    null, null, null, null);
        }
        return false;
    }
}
