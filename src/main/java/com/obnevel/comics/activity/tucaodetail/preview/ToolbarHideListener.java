/*
 * Animation listener that sets the fragment's toolbar to GONE once the hide animation ends, so the
 * next tap shows it again.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.view.View;
import android.view.animation.Animation;

import com.obnevel.comics.caobar.util.anim.AnimationListenerAdapter;

class ToolbarHideListener extends AnimationListenerAdapter {
	
	final ToolPreviewFragment fragment;
	
	ToolbarHideListener(ToolPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.toolbar.setVisibility(View.GONE);
	}
}
