/*
 * Routes action bar taps for the chapter list: type 0 finishes the activity, and every other type
 * goes to the activity's fragment, whose result is returned.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ChapterActionBarListener implements OnActionBarClickListener {
    final ChapterListActivity activity;

    ChapterActionBarListener(ChapterListActivity chapterListActivity) {
        activity = chapterListActivity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        boolean ret = false;
        if(item.type == 0) {
            activity.finish();
        } else {
            // The listener is installed before the fragment is looked up, so this guard returns
            // false for any tap in that gap.
            if(activity.fragment != null) {
                ret = activity.fragment.handleActionBarItem(item);
            }
        }
        return ret;
    }
}
