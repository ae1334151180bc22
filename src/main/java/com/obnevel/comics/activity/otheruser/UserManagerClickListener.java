/*
 * Action-bar listener for UserManagerActivity that ignores which item was touched, finishes the
 * activity and returns false.
 */
package com.obnevel.comics.activity.otheruser;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class UserManagerClickListener implements OnActionBarClickListener{
	final UserManagerActivity activity;
	
	UserManagerClickListener(UserManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem action) {
		activity.finish();
		return false;
	}

}
