/*
 * Action-bar listener for CaobarFollowedActivity that closes the activity and returns false.
 */
package com.obnevel.comics.activity.otheruser;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class CaobarFollowedClickListener implements OnActionBarClickListener{
	final CaobarFollowedActivity activity;
	CaobarFollowedClickListener(CaobarFollowedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onActionBarTouchEvent(ActionBarItem action) {
		// The action argument is never checked, so every bar item, not only back, finishes the
		// activity.
		activity.finish();
		return false;
	}

}
