/*
 * Action-bar listener that finishes its AboutUsAcivity when the left item is touched and ignores
 * every other item. It always returns false from the touch callback.
 */
package com.obnevel.comics.about.widget;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class AboutUsBackListener implements OnActionBarClickListener {

    final AboutUsAcivity activity;

    AboutUsBackListener(final AboutUsAcivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        // type 0 is the left (back) item
        if (item.type == ActionBarItem.TYPE_LEFT) {
            activity.finish();
        }
        return false;
    }


}
