/*
 * Drives the reader screen's panel transitions on four views given through setters, which must be
 * set before resetPanels, fadeOutOverlay or any slideInFrom method runs. resetPanels shows only
 * the overlay; fadeOutOverlay fades it out over 2000 ms and reveals the content and panels.
 * PanelStateHandler calls one slideInFrom method per direction. With bit 2 of actionState set,
 * that method scrolls the ReaderLayout content back and may install a chapter-change callback.
 * With actionState exactly 4, it translates the content and a slide listener then scrolls it and
 * fades a panel in.
 */
package com.obnevel.comics.reader.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.obnevel.comics.reader.view.ReaderLayout;
import com.wdq.sdfknvbhg.R;

public class UiController {

    View rearPanel;
    View frontPanel;

    View contentView;
    View overlayView;

    /**
     * Set to 8 by PanelStateHandler when a change starts; fade listeners copy targetState into it
     * when a panel fade ends.
     */
    int animationState;
	int currentState;
    private Context context;
    private PanelStateHandler stateListener;
    /**
     * Pixel size of R.dimen.distance_60dp, subtracted from a panel's width or height to get the
     * slide length.
     */
    private int slideDistance;

    public UiController(Context ctx) {
        context = ctx;
        stateListener = new PanelStateHandler(this);
        slideDistance = context.getResources().getDimensionPixelSize(R.dimen.distance_60dp);
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setRearPanel(View rearPanel) {
        this.rearPanel = rearPanel;
    }

    public void setFrontPanel(View frontPanel) {
        this.frontPanel = frontPanel;
    }

    public void resetPanels() {
        overlayView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        rearPanel.setVisibility(View.GONE);
        frontPanel.setVisibility(View.GONE);
    }

    public void fadeOutOverlay() {
        AlphaAnimation alphabetAnim = new AlphaAnimation(1, 0);
        alphabetAnim.setAnimationListener(new HidePanelListener(this));
        alphabetAnim.setDuration(2000);
        overlayView.setAnimation(alphabetAnim);
        overlayView.startAnimation(alphabetAnim);
        // Raising the overlay keeps it drawn above the views made visible below while it fades.
        overlayView.bringToFront();
        contentView.setVisibility(View.VISIBLE);
        rearPanel.setVisibility(View.VISIBLE);
        frontPanel.setVisibility(View.VISIBLE);
    }

    public PanelStateListener getStateListener() {
        return stateListener;
    }

    public int getCurrentState() {
        return currentState;
    }

    // Bit 2 scrolls the reader layout back; state 4 runs a slide animation followed by a panel fade-in.
    public void slideInFromLeft(int actionState) {
		// Bit 2 is tested first, so 4 (bit 2 clear) reaches the else branch while a value such as
		// 6 scrolls instead.
		if ((actionState & 2) == 2) {
			ReaderLayout readerLayout = (ReaderLayout) contentView;
			// Bit 0x20 installs a LeftScrollCallback (readerPreChapter on page index 0); otherwise
			// any earlier callback is cleared.
			if ((actionState & 0x20) == 32) {
				readerLayout.setScrollCallback(new LeftScrollCallback(this));
			} else {
				readerLayout.setScrollCallback(null);
			}
			readerLayout.stopScroll();
	        // Scrolls back over 500 ms: from scrollX -310 the delta is 310, so start plus delta is
	        // 0.
	        readerLayout.startScroll(contentView.getScrollX(), 0, Math.abs(contentView.getScrollX()), 0, 500);
		} else if(actionState == 4){
			ReaderController.getInstance().postUpdate(5);
	        // E.g. front width 400 and slideDistance 90 give offset 310: the content translates
	        // from 0 to 310, then the listener scrolls by -310 to hold it there.
	        int offset = frontPanel.getWidth()-slideDistance;
	        slideAnimate(0, offset, 0, 0, new HorizontalFrontSlideListener(this, 4, 0 - offset, actionState));
		}
	}

    public void slideInFromRight(int actionState) {
		if ((actionState & 2) == 2) {
			ReaderLayout readerLayout = (ReaderLayout) contentView;
			// Bit 0x10 installs RightScrollCallback here; otherwise the callback is cleared.
			if ((actionState & 0x10) == 16) { 
				readerLayout.setScrollCallback(new RightScrollCallback(this));
			} else {
				readerLayout.setScrollCallback(null);
			}
			readerLayout.stopScroll();
	        readerLayout.startScroll(contentView.getScrollX(), 0, -contentView.getScrollX(), 0, 500);
		} else if(actionState == 4){
	        ReaderController.getInstance().postUpdate(6);
	        int offset = rearPanel.getWidth()-slideDistance;
	        slideAnimate(0, -offset, 0, 0, new HorizontalRearSlideListener(this, 4, offset, actionState));
		}
	}

    public void slideInFromTop(int actionState) {
		if ((actionState & 2) == 2) {
			ReaderLayout readerLayout = (ReaderLayout) contentView;
			if ((actionState & 0x20) == 32) {
				readerLayout.setScrollCallback(new TopScrollCallback(this));
			} else {
				readerLayout.setScrollCallback(null);
			}
			readerLayout.stopScroll();
	        readerLayout.startScroll(0,contentView.getScrollY(), 0,Math.abs(contentView.getScrollY()), 500);
			
		} else if(actionState == 4){
			ReaderController.getInstance().postUpdate(5);
	        int offset = frontPanel.getHeight()-slideDistance;
	        slideAnimate(0, 0, 0, offset, new VerticalFrontSlideListener(this, 4, -offset, actionState));
		}
	}

    public void slideInFromBottom(int actionState) {
		if ((actionState & 2) == 2) {
			ReaderLayout readerLayout = (ReaderLayout) contentView;
			if ((actionState & 0x10) == 16) { 
				readerLayout.setScrollCallback(new BottomScrollCallback(this));
			} else {
				readerLayout.setScrollCallback(null);
			}
			readerLayout.stopScroll();
	        readerLayout.startScroll(0,contentView.getScrollY(), 0,-contentView.getScrollY(), 500);
	        
		} else if(actionState == 4){
			ReaderController.getInstance().postUpdate(6);
	        // The front panel's height is used; the content translates up by offset and the
	        // listener scrolls by +offset to hold that place.
	        int offset = frontPanel.getHeight()-slideDistance;
	        slideAnimate(0, 0, 0, -offset, new VerticalRearSlideListener(this, 4, offset, actionState));
		}
	}

    /**
     * Translates contentView from (x1, x3) to (x2, x4) over 500 ms and reports its end to the
     * listener.
     */
    private void slideAnimate(int x1, int x2, int x3, int x4, Animation.AnimationListener animationListener) {
    	TranslateAnimation animation = new TranslateAnimation(x1, x2, x3, x4);
    	animation.setDuration(500);
    	animation.setAnimationListener(animationListener);
    	contentView.setAnimation(animation);
    	contentView.startAnimation(animation);
    }
    
    /**
     * Runs a 1000 ms alpha animation; the slide listeners use it to fade a panel from 0 to 1.
     */
    final void fadeAnimate(View targetView, float from, float to, Animation.AnimationListener animationListener) {
        AlphaAnimation alphabetAnim = new AlphaAnimation(from, to);
        alphabetAnim.setDuration(1000);
        alphabetAnim.setAnimationListener(animationListener);
        targetView.setAnimation(alphabetAnim);
        targetView.startAnimation(alphabetAnim);
    }
}
