package com.renribex.slidemenu.scroll;

import android.view.View;

/**
 * Stand-in for the SlideMenu library (not served by any registry): a HorizontalScrollView can
 * scroll while it is not yet at the edge the drag moves towards (negative velocity: right edge).
 */
class HorizontalScrollChecker implements ScrollChecker {
    @Override
    public boolean canScroll(View v, int velocity) {
        return velocity != 0 && v.canScrollHorizontally(velocity < 0 ? 1 : -1);
    }
}
