/*
 * Handles taps on the create-caobar screen's action bar. A tap on the left item closes the
 * activity, and every tap is reported as not consumed.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.base.frame.ActionBarView;

class CreateCaobarBackListener implements ActionBarView.OnActionBarClickListener {
    final CreateCaobarActivity activity;

    CreateCaobarBackListener(CreateCaobarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
        if (item.type == ActionBarView.ActionBarItem.TYPE_LEFT) {
            activity.finish();
        }
        return false;
    }
}
