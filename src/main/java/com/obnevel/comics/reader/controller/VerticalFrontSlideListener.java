/*
 * Handles the end of the downward content translate used when the front panel slides in from the
 * top. It clears the animation and scrolls by the negated offset, so the content stays where the
 * translate ended. For state 4, the VerticalFrontFadeListener built over this object later reads
 * outer and targetState.
 */
package com.obnevel.comics.reader.controller;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class VerticalFrontSlideListener implements Animation.AnimationListener {

    private int state;
    private int offset;
    final UiController outer;
	int targetState;
    public VerticalFrontSlideListener(UiController top, int s, int offsetY, int target) {
    	outer = top;
    	state = s;
    	offset = offsetY;
		targetState = target;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
        outer.contentView.clearAnimation();
        // E.g. a translate to 310 in y is followed by scrollBy(0, -310).
        outer.contentView.scrollBy(0, offset);
        if (state == 4) {
        	// State 4 then fades in the front panel.
        	ReaderController.getInstance().postUpdate(7);
            outer.frontPanel.setVisibility(View.VISIBLE);
            outer.fadeAnimate(outer.frontPanel, 0, 1, new VerticalFrontFadeListener(this));
            
        }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
        Log.i("UIcontroller", "onAnimationRepeat repeat");
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
