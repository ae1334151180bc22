/*
 * Ends the screen on any action-bar tap for ComicClassifyListFragment by finishing its hosting
 * activity, whichever item was touched, and returns false.
 */
package com.obnevel.comics.activity.comiclist;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ActionBarBackListener implements ActionBarView.OnActionBarClickListener {

    final ComicClassifyListFragment fragment;

    ActionBarBackListener(ComicClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
        fragment.getActivity().finish();
        return false;
    }

}
