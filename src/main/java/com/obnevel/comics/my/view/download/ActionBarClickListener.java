/*
 * Routes action bar taps for the download page. The left item finishes the hosting activity and
 * returns false, and any other item is passed to the fragment's onActionBarClick, whose result is
 * returned.
 */
package com.obnevel.comics.my.view.download;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ActionBarClickListener implements OnActionBarClickListener {
    final DownloadPageFragment fragment;

    ActionBarClickListener(DownloadPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
	if (item.type == ActionBarItem.TYPE_LEFT) {
	    // back button
	    fragment.getActivity().finish();
	    return false;
	}
	return fragment.onActionBarClick(item);
    }
}
