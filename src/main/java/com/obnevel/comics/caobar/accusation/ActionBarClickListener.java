/*
 * Routes every action bar tap to the accusation fragment: it first makes the activity look up the
 * fragment, then passes the tapped item on.
 */
package com.obnevel.comics.caobar.accusation;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ActionBarClickListener implements OnActionBarClickListener {

	final CaobarAccusationActivity activity;

	ActionBarClickListener(CaobarAccusationActivity activity) {
		this.activity = activity;

	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem type) {
		// Must run first, because the activity's fragment field stays null until loadFragment has
		// found it.
		activity.loadFragment();
		activity.fragment.onActionBarItem(type);
		return false;
	}
}
