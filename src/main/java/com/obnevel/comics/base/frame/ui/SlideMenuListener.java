/*
 * Mirrors the slide menu's movement onto the main frame. Each offset goes to the action bar. At an
 * offset of exactly 1 the page title becomes a fixed resource string, and at exactly 0 it returns
 * to the page's own title; offsets in between leave the title as it is.
 */
package com.obnevel.comics.base.frame.ui;

import com.renribex.slidemenu.OnSlideStateChangeListener;
import com.obnevel.comics.res.StringIds;

class SlideMenuListener implements OnSlideStateChangeListener {
    final AbstractFrameMainFragment owner;
    
    SlideMenuListener(AbstractFrameMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSlideOffsetChange(float slideOffset) {
        owner.mActionBar.onSlideOffsetChange(slideOffset);
        if(slideOffset == 1.0f) {
            owner.mPageFragment.changeTitle(owner.getResources().getString(StringIds.actionba_left_title));
        } else if (slideOffset == 0f) {
            owner.mPageFragment.resetTitle();
        }
    }

    @Override
    public void onSlideStateChange(int state) {
        
    }
}
