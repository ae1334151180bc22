/*
 * Handles taps on the invalid-reminder action bar: the item whose type is 0 finishes the hosting
 * activity, and every other item is ignored.
 */
package com.obnevel.comics.activity.caobar.invalid;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class InvalidRemindActionListener implements OnActionBarClickListener {

	final InvalidRemindFragment fragment;

	InvalidRemindActionListener(InvalidRemindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem clickItem) {
		switch (clickItem.type) {
		case 0: // left (back) item
			fragment.getActivity().finish();
			break;
		}
		// Returns false for every item, including the back item.
		return false;
	}

}
