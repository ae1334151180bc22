/*
 * Forwards action bar taps to the activity's fragment, calling the activity's initFragment before
 * each forward; it always returns false.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.base.frame.ActionBarView;

class TucaoDetailActionBarListener implements
		ActionBarView.OnActionBarClickListener {
	final TucaoDetailActivity activity;

	TucaoDetailActionBarListener(TucaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		this.activity.initFragment();
		this.activity.fragment.onActionBarItemClick(item);
		return false;
	}

}
