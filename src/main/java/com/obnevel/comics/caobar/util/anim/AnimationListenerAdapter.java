package com.obnevel.comics.caobar.util.anim;

import android.view.animation.Animation;

/** An AnimationListener that does nothing; subclasses override the moments they need. */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
