/*
 * Handles action bar taps for the studio chapter screen: only type 0, the back button, does
 * anything, by finishing the activity, and every tap returns false.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class StudioActionBarListener implements OnActionBarClickListener {
    final StudioChapterListActivity activity;

    StudioActionBarListener(StudioChapterListActivity studioChapterListActivity) {
        activity = studioChapterListActivity;
    }

    public boolean onActionBarTouchEvent(ActionBarItem item) {
        if(item.type == 0) {
            activity.finish();
        }
        return false;
    }
}
