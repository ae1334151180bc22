/*
 * Each action bar click that is not the left item goes to the page fragment cached under the
 * current module id, and that page's answer is returned. When no page has been shown yet, the
 * click is reported as not handled.
 */
package com.obnevel.comics.base.frame.ui;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.frame.PageFragment;

class ActionBarClickListener implements OnActionBarClickListener {
    final AbstractFramePageFragment owner;
    
    ActionBarClickListener(AbstractFramePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        // The left button of the main frame's bar opens the slide menu.
        if (item.type == ActionBarItem.TYPE_LEFT) {
            ModulePageManager.getInstance().openMenu(true);
            return true;
        }
        PageFragment page = owner.mFragments.get(owner.mCurrentShowModuleId);
        return page == null ? false : page.onActionBarTouchEvent(item); 
    }
}
