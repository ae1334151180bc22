/*
 * Handles the end of the upward content translate used when a panel slides in from the bottom. It
 * clears the animation and scrolls by the positive offset, e.g. translate to -310 in y then
 * scrollBy(0, 310), so the content holds its place. For state 4 it posts update 7, shows the rear
 * panel and fades it in.
 */
package com.obnevel.comics.reader.controller;

import android.view.View;
import android.view.animation.Animation;

class VerticalRearSlideListener implements Animation.AnimationListener {

    private int state;
    private int offset;
    final UiController outer;
	int targetState;
	public VerticalRearSlideListener(UiController top, int s, int offsetY, int target){
    	outer = top;
    	state = s;
    	offset = offsetY;
		targetState = target;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
    	outer.contentView.clearAnimation();
        outer.contentView.scrollBy(0, offset);
        // Only state 4 goes on to fade in the rear panel.
        if (state == 4) {
        	ReaderController.getInstance().postUpdate(7);
            outer.rearPanel.setVisibility(View.VISIBLE);
            outer.fadeAnimate(outer.rearPanel, 0, 1, new VerticalRearFadeListener(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
