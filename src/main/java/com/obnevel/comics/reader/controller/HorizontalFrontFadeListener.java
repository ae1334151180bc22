package com.obnevel.comics.reader.controller;

import android.util.Log;
import android.view.animation.Animation;

class HorizontalFrontFadeListener implements Animation.AnimationListener {

	final HorizontalFrontSlideListener parent;
	HorizontalFrontFadeListener(HorizontalFrontSlideListener p)
	{
		parent = p;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
        // Ends the panel change: the front panel's animation is cleared and animationState goes
        // from 8 to the requested actionState.
        parent.outer.frontPanel.clearAnimation();
        parent.outer.animationState= parent.targetState;
        Log.i("UIcontroller", "startAlphaAnimation end");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
