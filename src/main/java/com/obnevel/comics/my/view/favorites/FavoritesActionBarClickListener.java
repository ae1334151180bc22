/*
 * Handles action bar taps for the favorites page. The left item finishes the activity and returns
 * false, and any other item goes to the fragment's onActionBarClick, which always returns true.
 */
package com.obnevel.comics.my.view.favorites;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class FavoritesActionBarClickListener implements OnActionBarClickListener {
    final FavoritesPageFragment fragment;

    FavoritesActionBarClickListener(FavoritesPageFragment outer) {
        this.fragment = outer;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem actionItem) {
	if (actionItem.type == ActionBarItem.TYPE_LEFT) {
	    //back button 
	    fragment.getActivity().finish();
	    return false;  
	}
	return fragment.onActionBarClick(actionItem);
    }
}
