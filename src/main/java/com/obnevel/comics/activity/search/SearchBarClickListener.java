/*
 * Routes action-bar taps on the search screen to SearchInputFragment: an item of type 0 finishes
 * the hosting activity and an item of type 1 starts a search from the typed text.
 */
package com.obnevel.comics.activity.search;

import com.obnevel.comics.base.frame.ActionBarView;

class SearchBarClickListener implements ActionBarView.OnActionBarClickListener {
    final SearchInputFragment fragment;

    SearchBarClickListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
        // handle left action
        if (item.type == 0) {
            // just finish
            fragment.getActivity().finish();
        } else if (item.type == 1) {
            // search keyword
            fragment.searchFromInput();
        }
        // Reports false for every item, whichever branch ran.
        return false;
    }
}
