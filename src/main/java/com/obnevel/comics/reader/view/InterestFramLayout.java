/*
 * A FrameLayout whose drawing, layout, measuring and resize overrides each only call the
 * superclass, so it behaves like a plain FrameLayout.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InterestFramLayout extends FrameLayout {
    /**
     * The three constructors match FrameLayout's, so the view can be built in code or inflated
     * from XML with or without a default style.
     */
    public InterestFramLayout(Context context) {
        super(context);
    }

    public InterestFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestFramLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
