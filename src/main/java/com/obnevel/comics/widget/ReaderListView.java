/*
 * A ListView that reports when a drag touches the list's top or bottom, and snaps the first
 * visible item after a fast enough fling. A touch-down records the start point in both the
 * intercept and the touch handler. Each move feeds a VelocityTracker and sets the drag direction
 * from the down point. On release, the handler measures velocity, may snap, and frees the tracker.
 * Item height is compared with the full display height rather than the list's own height.
 */
package com.obnevel.comics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class ReaderListView extends ListView {

	private Context		context;
	private boolean		scrollingUp;
	/**
	 * Multiplies the measured fling speed; a value of 1 leaves it unchanged.
	 */
	private float		velocityScale	= 1f;
	private int			minFlingVelocity;
	private int			maxFlingVelocity;
	private int			screenHeight;
	private int			touchSlop;
	/**
	 * Y of the last touch-down in view coordinates, or -1 until the first down.
	 */
	private float		downY			= -1;
	private int			downScrollY		= 0;
	private int			activePointerId	= -1;
	private VelocityTracker	velocityTracker;
	private ListBoundListener	boundListener;

	public ReaderListView(Context context) {
		super(context);
		init(context);
	}

	public ReaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Reuses an existing tracker but clears it, so a new gesture does not carry samples from the
	 * previous one.
	 */
	private void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	@SuppressLint("NewApi")
	private void scrollToPositionFromTop(int mFirstVisiblePosition, int scrollYDest) {
		// smoothScrollToPositionFromTop exists from API 11 onward; older systems jump to the
		// position without animation.
		if (Build.VERSION.SDK_INT >= 11)
			smoothScrollToPositionFromTop(mFirstVisiblePosition, scrollYDest);
		else
			setSelectionFromTop(mFirstVisiblePosition, scrollYDest);
	}

	/**
	 * Does nothing when there are no children or when the fling speed is at or below the system
	 * minimum. Otherwise it scrolls the first visible item so its top sits at -scrollYDest. The
	 * stops are 0, half the overflow and the full overflow, where overflow is the item height
	 * minus the screen height.
	 */
	private void snapToItem(int velocity, boolean scrollingUp,int mFirstVisiblePosition){
		if (getChildCount() < 1 || Math.abs(velocity) <= minFlingVelocity) return;
		int remainHeight=0;
		int scrollYDest=0;
		View view=getChildAt(0);
		if (scrollingUp) {//上滑
			remainHeight=view.getMeasuredHeight();
			//其余情况滚过整个首项
			scrollYDest = remainHeight;
			// Upward example with an item 3000 tall and a screen 1000 tall: the overflow is 2000
			// and half is 1000. Scrolled in 400, the item stops at 1000. Scrolled in 1500, it
			// stops at 2000. Scrolled in 2000 or more, it moves the whole 3000.
			if ((-view.getTop()) < (remainHeight - screenHeight) / 2) {
				scrollYDest = (remainHeight - screenHeight) / 2;
			}else if ((-view.getTop()) >= (remainHeight - screenHeight) / 2 && (-view.getTop()) < (remainHeight - screenHeight)) {
				scrollYDest = remainHeight - screenHeight;
			}
			// The value is negative because the second argument is the offset of the item's top
			// from the list's top.
			scrollToPositionFromTop(getFirstVisiblePosition(), -scrollYDest);
		} else {//下滑
			remainHeight=view.getMeasuredHeight();
			// Downward example with the same sizes: scrolled in 1500 returns to 1000, scrolled in
			// 2500 goes to 2000, and under 1000 returns to the item's top at 0.
			if ((-view.getTop()) < remainHeight - screenHeight && (-view.getTop()) >= (remainHeight - screenHeight) / 2) {
				scrollYDest = (remainHeight - screenHeight) / 2;
			}else if ((-view.getTop()) >= remainHeight - screenHeight) {
				scrollYDest = (remainHeight - screenHeight);
			}
			scrollToPositionFromTop(getFirstVisiblePosition(), -scrollYDest);
		}
	}

	private void init(Context context) {
		this.context = context;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		// Whole display height, which snapToItem uses as the visible page height.
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}
	
	//边界检测
	private void checkBoundary(boolean scrollUp){
		// Only one edge is checked per drag. An upward finger checks whether the last item is
		// shown with its bottom inside the list. A downward finger checks whether item 0 is shown
		// with its top at or below the list's top.
		if(getChildCount()== 0 || boundListener == null)
			return;
		
		if(scrollUp){
			if (getLastVisiblePosition() == getCount() - 1) {
				final View lastChild = getChildAt(getChildCount() - 1);
				final int childBottom = lastChild.getBottom();  
				if (childBottom <= getHeight()) //BOTTOM
					boundListener.onReachBottom();
			}
		}
		else {
			if (getFirstVisiblePosition() == 0){
				final View firstChild = getChildAt(0); //TOP
				if (firstChild.getTop() >= 0){
					boundListener.onReachTop();
				}
			}
		}
	}
	
	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:{
			// Also recorded here because a child may consume the down, and then onTouchEvent would
			// not see it.
			downY = ev.getY();
			downScrollY = getScrollY();
			break;
		}
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i("ReaderListView", "onTouchEvent action:"+ev.getAction());
		// Ensured on every event because a gesture can reach this method without a down after the
		// tracker was released on the previous up.
		ensureVelocityTracker();
		float x = ev.getX();
		float y = ev.getY();
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			downScrollY = getScrollY();
			activePointerId = ev.getPointerId(0);
			resetVelocityTracker();
			velocityTracker.addMovement(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			ensureVelocityTracker();
			velocityTracker.addMovement(ev);
			// Direction is measured from the down point, not from the previous move. A finger
			// above its start counts as scrolling up, toward later items.
			if(downY != y){
				this.scrollingUp = (y - downY < 0);
				checkBoundary(scrollingUp);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			
			smoothScrollBy(getScrollY(), 0);
			final VelocityTracker vt = velocityTracker;
			// Velocity in pixels per second, capped at the system maximum fling speed.
			vt.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) (vt.getYVelocity(activePointerId) * velocityScale);
			
			if (downY != y) {
				// Snapping runs only when the finger lifts over an item. Over empty space,
				// pointToPosition returns -1 and nothing snaps.
				int itemPos = pointToPosition((int) x, (int) y);
				int mFirstVisiblePosition = itemPos;
				if (itemPos >= 0)
					snapToItem(velocity, scrollingUp,mFirstVisiblePosition);
			}
			// Released on every up, so the next gesture obtains a fresh tracker.
			releaseVelocityTracker();
		}
		return super.onTouchEvent(ev);
	}
	
	public void setOnScroolBoundListener(ListBoundListener listener){
		this.boundListener = listener;
	}
	
}
