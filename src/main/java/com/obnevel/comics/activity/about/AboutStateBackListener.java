/*
 * Listener that finishes its AboutStateActivity when the action-bar item of type 0 is touched and
 * ignores every other item. It always returns false.
 */
package com.obnevel.comics.activity.about;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class AboutStateBackListener implements OnActionBarClickListener {

    final AboutStateActivity activity;

    AboutStateBackListener(final AboutStateActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        // type 0 is the left (back) item
        if (item.type == 0) {
            activity.finish();
        }
        return false;
    }

}
