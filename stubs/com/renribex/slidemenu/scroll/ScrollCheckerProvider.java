package com.renribex.slidemenu.scroll;

import android.view.View;

/**
 * Stand-in for the SlideMenu library (not served by any registry): supplies a ScrollChecker for a
 * view that ScrollUtil has none for.
 */
public interface ScrollCheckerProvider {
    ScrollChecker getChecker(View v);
}
