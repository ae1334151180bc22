package com.obnevel.comics.reader.controller;

import android.view.animation.Animation;

class HorizontalSlideLogFadeListener implements Animation.AnimationListener {

	final HorizontalSlideLogListener parent;
	HorizontalSlideLogFadeListener(HorizontalSlideLogListener p)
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
