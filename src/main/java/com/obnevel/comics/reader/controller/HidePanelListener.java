/*
 * Sets the overlay view to GONE when its fade-out ends, so it does not reappear at full alpha once
 * the animation is over; repeat and start events are ignored.
 */
package com.obnevel.comics.reader.controller;

import android.view.View;
import android.view.animation.Animation;

public class HidePanelListener implements Animation.AnimationListener {

	final UiController outer;
	public HidePanelListener(UiController top){
    	outer = top;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        outer.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
