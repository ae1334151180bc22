/*
 * Action bar callback for UserInfoActivity. Item type 0 finishes the activity, other types do
 * nothing, and it always returns false.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class UserInfoBackListener implements OnActionBarClickListener {
	final UserInfoActivity owner;

	UserInfoBackListener(UserInfoActivity activity) {
		this.owner = activity;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		switch (item.type) {
			case 0:
				owner.finish();
				break;
		}
		return false;
	}
}
