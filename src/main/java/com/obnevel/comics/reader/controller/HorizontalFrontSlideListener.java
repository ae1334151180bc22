/*
 * Handles the end of the rightward content translate used when the front panel slides in from the
 * left. It clears the animation and scrolls by the negated offset, e.g. translate to 310 then
 * scrollBy(-310, 0), so the content stays where the translate left it. The
 * HorizontalFrontFadeListener it creates reads outer and targetState from this object.
 */
package com.obnevel.comics.reader.controller;

import android.view.View;
import android.view.animation.Animation;

class HorizontalFrontSlideListener implements Animation.AnimationListener {

    private int state;
    private int offset;
    final UiController outer;
	/**
	 * Copied into animationState by the fade listener when the fade ends.
	 */
	int targetState;
	
	public HorizontalFrontSlideListener(UiController top, int s, int offsetX, int target){
    	outer = top;
    	state = s;
    	offset = offsetX;
		targetState = target;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        outer.contentView.clearAnimation();
        outer.contentView.scrollBy(offset, 0);
        // State 4 then fades in the front panel over 1000 ms.
        if (state == 4) {
        	ReaderController.getInstance().postUpdate(7);
            outer.frontPanel.setVisibility(View.VISIBLE);
            outer.fadeAnimate(outer.frontPanel, 0, 1, new HorizontalFrontFadeListener(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
