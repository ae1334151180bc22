/*
 * Ends the rear panel fade begun by VerticalRearSlideListener: it clears the panel's animation and
 * copies the parent's targetState into animationState, replacing the 8 set when the change began.
 */
package com.obnevel.comics.reader.controller;

import android.view.animation.Animation;

class VerticalRearFadeListener implements Animation.AnimationListener {

	final VerticalRearSlideListener parent;
	VerticalRearFadeListener(VerticalRearSlideListener p)
	{
		parent = p;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.outer.rearPanel.clearAnimation();
        parent.outer.animationState = parent.targetState;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
