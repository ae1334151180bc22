/*
 * Action bar handler for CityActivity. Item type 0 finishes the activity, any other type is
 * ignored, and it always returns false.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class CityBackListener implements OnActionBarClickListener {
	final CityActivity activity;

	CityBackListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		switch (item.type) {
			case 0:
				activity.finish();
				break;
		}
		return false;
	}
}
