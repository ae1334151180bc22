package com.renribex.slidemenu;

/**
 * Stand-in for the SlideMenu library (not served by any registry): the listener that SlideMenu
 * calls with the slide offset (0 closed .. 1 open) and with its state (SlideMenu.STATE_*).
 */
public interface OnSlideStateChangeListener {
    void onSlideOffsetChange(float offset);

    void onSlideStateChange(int state);
}
