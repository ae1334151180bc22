/*
 * Handles action bar taps for MyCaobarActivtiy: the left item finishes the activity, and other
 * items are ignored.
 */
package com.obnevel.comics.my.view.mycaobar;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class MyCaobarClickListener implements ActionBarView.OnActionBarClickListener {
	final MyCaobarActivtiy activity;

	MyCaobarClickListener(MyCaobarActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		// type 0 is the left (back) item
		if (item.type == ActionBarItem.TYPE_LEFT) {
			activity.finish();
		}
		// Returns false for every item, the back item included.
		return false;
	}
}
