package com.renribex.slidemenu.scroll;

import android.view.View;

/**
 * Stand-in for the SlideMenu library (not served by any registry): tells whether a child view can
 * still scroll horizontally in the direction of a drag with the given velocity, so the menu leaves
 * the drag to it.
 */
public interface ScrollChecker {
    boolean canScroll(View v, int velocity);
}
