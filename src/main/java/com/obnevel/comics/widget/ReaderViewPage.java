/*
 * A ViewPager that can be locked against swiping and reports when a horizontal swipe pushes
 * against the first or last page. Touch-down saves the start point and the scroll offset. On each
 * move that is mostly horizontal and more than 10 pixels from that point, an edge page with an
 * unchanged scroll offset fires the start or end callback. The callback fires again on every such
 * move.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ReaderViewPage extends ViewPager {
	private int			touchSlop;
	private float		touchX;
	private float		touchY;
	private float		touchStartX;
	private float		touchStartY;
	private boolean		locked;
	private PageBoundListener	boundListener;
	
	/** 刚开始向页面滑动视图的ScrollX */
	private int	downScrollX;
	public ReaderViewPage(Context context) {
		super(context);
		init(context);
	}

	public ReaderViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		locked = false;
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}
	
	protected void notifyStartBound() {
		if (boundListener != null) {
			boundListener.onReachTop();
		}
	}
	
	protected void notifyEndBound() {
		if (boundListener != null) {
			boundListener.onReachBottom();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept =false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = touchStartX = ev.getX();
			touchY = touchStartY = ev.getY();
			downScrollX = getScrollX();
		}
		
		// While locked, nothing is intercepted, so child views receive every touch.
		if (!locked) {
			try{
				intercept = super.onInterceptTouchEvent(ev);
			}catch(IllegalArgumentException ex){
				ex.printStackTrace();
			}
			
		}
		return intercept;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case (MotionEvent.ACTION_DOWN):
			touchX = touchStartX = event.getX();
			touchY = touchStartY = event.getY();
			downScrollX = getScrollX();
			break;
			
		case (MotionEvent.ACTION_MOVE):
			float moveX = event.getX();
			float moveY = event.getY();
			float xDiff = Math.abs(moveX - touchX);
			float yDiff = Math.abs(moveY - touchY);
			// Moves within 10 pixels of the down point skip the bound checks but still reach the
			// pager below unless it is locked.
			if (xDiff <= 10) {
				break; 
			}
			PagerAdapter pagerAdapter = null;
			if (moveX - touchX > 0) {// right
				// A rightward finger moves back toward page 0. On page 0 the scroll offset stays
				// at its down value because the pager cannot move further.
				if (xDiff > yDiff){
					int curItemPos = getCurrentItem();
					int scrollX = getScrollX();
					//当是第一页向右滑动时
					if (curItemPos == 0 && scrollX == downScrollX) {
						notifyStartBound();
					}
				}
			} 
			else {// left
				if (xDiff > yDiff){
					pagerAdapter = getAdapter();
					if (pagerAdapter != null) {
						int lastPageIndex = pagerAdapter.getCount() - 1;
						int curItemPos = getCurrentItem();
						int scrollX = getScrollX();
						// The last page index comes from the adapter count; with no adapter, the
						// end check is skipped.
						if (curItemPos == lastPageIndex && scrollX == downScrollX) {
							notifyEndBound();
						}
					}
				}
			}
			break;
			
		}
		
		//锁定时不处理触摸事件
		return !locked ? super.onTouchEvent(event) : false;
	}        
	
	/**
	 * Locking stops both intercepting and touch handling from the next event on.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setOnScroolBoundListener(PageBoundListener listener){
		this.boundListener = listener;
	}
}
