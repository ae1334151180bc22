/*
 * Action bar handler for the province screen. An item of type 0 finishes the activity, any other
 * type is ignored, and the method returns false in both cases.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ProvinceActionBarListener implements OnActionBarClickListener {

    final ProvinceActivity activity;

    ProvinceActionBarListener(ProvinceActivity activity) {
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
