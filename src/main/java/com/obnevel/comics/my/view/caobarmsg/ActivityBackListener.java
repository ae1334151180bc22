/*
 * Action bar listener that closes the message activity when the touched item's state is 0. It
 * always returns false.
 */
package com.obnevel.comics.my.view.caobarmsg;

import com.obnevel.comics.base.frame.ActionBarView;

class ActivityBackListener implements ActionBarView.OnActionBarClickListener {
    final CaobarMsgActivity activity;

    ActivityBackListener(CaobarMsgActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		if (item.state == 0) {
			activity.finish();
		}
		return false;
	}
}
