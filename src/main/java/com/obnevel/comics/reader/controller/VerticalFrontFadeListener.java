package com.obnevel.comics.reader.controller;

import android.util.Log;
import android.view.animation.Animation;

class VerticalFrontFadeListener implements Animation.AnimationListener {

    final VerticalFrontSlideListener parent;
    VerticalFrontFadeListener(VerticalFrontSlideListener p)
    {
    	parent = p;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        // Fade done: the front panel's animation is cleared and animationState goes from 8 to the
        // requested actionState.
        parent.outer.frontPanel.clearAnimation();
        parent.outer.animationState = parent.targetState;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
        Log.i("UIcontroller", "repeat");
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
