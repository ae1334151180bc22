/*
 * Handles the end of the leftward content translate used when the rear panel slides in from the
 * right. It clears the animation and scrolls by the positive offset, e.g. translate to -310 then
 * scrollBy(310, 0), so the content keeps its translated spot. For state 4 it posts update 7, shows
 * the rear panel and fades it in with a child listener that reads targetState.
 */
package com.obnevel.comics.reader.controller;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class HorizontalRearSlideListener implements Animation.AnimationListener {

	private int state;
	private int offset;
	final UiController outer;
	int targetState;
	
	public HorizontalRearSlideListener(UiController top, int s, int offsetX, int target){
		outer = top;
		state = s;
		offset = offsetX;
		targetState = target;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		outer.contentView.clearAnimation();
		outer.contentView.scrollBy(offset, 0);
		if (state == 4) {
			ReaderController.getInstance().postUpdate(7);
			// State 4 then fades in the rear panel.
			outer.rearPanel.setVisibility(View.VISIBLE);
			outer.fadeAnimate(outer.rearPanel, 0, 1, new HorizontalRearFadeListener(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		Rect rec = new Rect();
		outer.contentView.getHitRect(rec);
		Log.i("UIcontroller", "rect left:"+rec.left+", right:"+rec.right+", top:"+rec.top+", bottom:"+rec.bottom);
		// Invalidating and requesting layout make the content redraw and re-measure as the slide
		// begins.
		outer.contentView.invalidate();
		outer.contentView.requestLayout();
	}
}
