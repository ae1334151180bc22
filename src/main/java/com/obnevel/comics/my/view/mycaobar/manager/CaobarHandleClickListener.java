/*
 * Routes a tap on any action-bar item to the fragment's returnResult, which sets the result and
 * finishes the activity; the handler then returns false.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class CaobarHandleClickListener implements OnActionBarClickListener {
	
	final CaobarHandleActivity activity;
	
	CaobarHandleClickListener(final CaobarHandleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onActionBarTouchEvent(ActionBarItem actionbaritem) {
		activity.loadFragment();
		
		activity.fragment.returnResult();
		return false;
	}
}
