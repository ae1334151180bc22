/*
 * Ends the rear panel fade started by HorizontalRearSlideListener: it clears the rear panel's
 * animation and gives animationState the targetState that the parent listener holds.
 */
package com.obnevel.comics.reader.controller;

import android.view.animation.Animation;

class HorizontalRearFadeListener implements Animation.AnimationListener {

	final HorizontalRearSlideListener parent;
	HorizontalRearFadeListener(HorizontalRearSlideListener p)
	{
		parent = p;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.outer.rearPanel.clearAnimation();
	    // Rear panel fade finished; animationState leaves 8 for the requested actionState.
	    parent.outer.animationState = parent.targetState;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
