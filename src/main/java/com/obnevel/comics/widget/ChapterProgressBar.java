/*
 * A SeekBar that ignores touch input, since onTouchEvent returns false, so its position changes
 * only through code and touches go on to the parent.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class ChapterProgressBar extends SeekBar{

	
	public ChapterProgressBar(Context context) {
		this(context,null);
	}
	
	public ChapterProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
