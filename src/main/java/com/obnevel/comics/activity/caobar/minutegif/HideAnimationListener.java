/*
 * Ends the toolbar's hide animation by setting the toolbar GONE once the upward slide finishes,
 * the state ToolbarToggleListener tests to decide that the next tap shows it.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.view.View;
import android.view.animation.Animation;

import com.obnevel.comics.caobar.util.anim.AnimationListenerAdapter;

class HideAnimationListener extends AnimationListenerAdapter {
	final CaoBarMinuteGifFragment fragment;

	HideAnimationListener(CaoBarMinuteGifFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.toolbar.setVisibility(View.GONE);
	}
}
