/*
 * Finishes the fragment's hosting activity on any action bar touch, whatever the item, and returns
 * false.
 */
package com.obnevel.comics.activity.comiclist;

import com.obnevel.comics.base.frame.ActionBarView;

class ComicListBackListener implements ActionBarView.OnActionBarClickListener {

	final ComicListFragment fragment;

	ComicListBackListener(ComicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		fragment.getActivity().finish();
		return false;
	}

}
