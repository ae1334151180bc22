/*
 * Forwards action bar touches to the fragment for the activity's current mode: 1 the list, 2 the
 * detail, 3 the preview. It returns that fragment's result, or false when the mode is any other
 * value or the fragment field is null, as it is before bindFragments finds it or after onDestroy
 * clears it.
 */
package com.obnevel.comics.activity.tucao.ablum;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

class ActionBarClickListener implements OnActionBarClickListener {

    final AblumActivity activity;

    ActionBarClickListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        boolean handled = false;
        if (activity.mode == 1) {
            if (activity.listFragment != null) {
                handled = activity.listFragment.onActionBarItemClick(item);
            }
        } else if (activity.mode == 2) {
            if (activity.detailFragment != null) {
                handled = activity.detailFragment.onActionBarItemClick(item);
            }
        } else if (activity.mode == 3) {
            if (activity.previewFragment != null) {
                handled = activity.previewFragment.onActionBarItemClick(item);
            }
        }
        return handled;
    }
}
