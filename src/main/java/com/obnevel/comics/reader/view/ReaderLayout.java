/*
 * A RelativeLayout that animates its own scroll offset with a Scroller on a decelerating curve and
 * reports the end of each animation to a one-shot listener. startScroll starts the Scroller and
 * invalidates; each draw pass then calls computeScroll, which applies the current offset and
 * invalidates again until the animation ends. While the content is offset, a new touch-down is
 * intercepted rather than passed to the children.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ReaderLayout extends RelativeLayout {
	
	private Scroller scroller;
	/**
	 * Set by startScroll and cleared when computeScroll sees the animation end, so ordinary
	 * redraws leave the scroll position alone.
	 */
	private boolean scrolling;
	private PageIndexListener scrollCallback;

	public ReaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initScroller(context);
	}

	public ReaderLayout(Context context, AttributeSet attr){
		super(context, attr);
		initScroller(context);
	}
	
	public ReaderLayout(Context context) {
		super(context);
		initScroller(context);
	}
	
	
	private void notifyScroll(int pageNo, int totalPage){
		if(scrollCallback != null){
			scrollCallback.onPageIndexChanged(pageNo, totalPage);
		}
	}
	
	public void stopScroll(){
		// abortAnimation marks the Scroller finished, so the next computeScroll takes the end
		// branch, notifying and dropping the listener without moving to the final position.
		scroller.abortAnimation();
	}

	/**
	 * Arguments follow Scroller.startScroll: start X, start Y, X distance, Y distance, duration in
	 * ms; for example startScroll(0, 0, 300, 0, 250) moves scroll X from 0 to 300 over 250 ms.
	 */
	public void startScroll(int start, int y1, int distance, int y2, int duration) {
		scrolling = true;
		scroller.startScroll(start, y1, distance, y2, duration);
		this.invalidate();
	}

	public void initScroller(Context context) {
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
	}

	@Override
	public void computeScroll() {
		if (scrolling) {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				invalidate();
			} else {
				// The listener is told once and then dropped, so each scroll needs a new
				// setScrollCallback call to be reported.
				notifyScroll(0, 0);
				scrolling = false;
				scrollCallback = null;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch-down while the content is offset is taken by this layout, so children under
			// the shifted content never get it.
			if (getScrollX() != 0 || getScrollY() != 0) {
				return true;
			} else {
				return super.onInterceptTouchEvent(e);
			}
		default:
			break;
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setScrollCallback(PageIndexListener scrollCallback) {
		this.scrollCallback = scrollCallback;
	}
}
