/*
 * Routes taps on the reading-history action bar. The left item closes the hosting activity and
 * returns false, and every other item is passed to the fragment's onActionBarClick, whose result
 * is returned.
 */
package com.obnevel.comics.my.view.history;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ActionBarClickListener implements OnActionBarClickListener {
	
	final ReadHistoryPageFragment fragment;
	
	ActionBarClickListener(ReadHistoryPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		if (item.type == ActionBarItem.TYPE_LEFT) {
			fragment.getActivity().finish();// 返回键
			return false;
		} else {
		return fragment.onActionBarClick(item);
		}
	}

}
