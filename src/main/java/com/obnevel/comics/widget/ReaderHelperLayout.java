/*
 * Sets its width to the screen's shorter side and its height to the shorter side of the space the
 * parent offers, and centers itself when the parent is a FrameLayout. The screen size is read once
 * at construction, and every touch that reaches the layout is consumed.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 阅读界面中拼word的布局控件
 * 强制设置为屏幕宽度或者高度
 * *****此布局控件的父类必须是FrameLayout或者其子类******
 */
public class ReaderHelperLayout extends LinearLayout {
    private int screenWidth, screenHeight;

    public ReaderHelperLayout(Context context) {
        super(context);
        initScreenSize(context);
    }

    public ReaderHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    private void initScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // The FrameLayout reads this gravity when it lays out its children after measuring them.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        // Example: on a 1080x1920 screen, with a parent offering 1080x1700, the width becomes
        // min(1920, 1080) = 1080 and the height min(1080, 1700) = 1080. Each side keeps the mode
        // of the parent's matching spec.
        int size = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        int length = Math.min(screenHeight, screenWidth);
        int widthSpec = MeasureSpec.makeMeasureSpec(length, MeasureSpec.getMode(widthMeasureSpec));
        int heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Returning true consumes each touch, so views behind the layout do not receive it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消耗掉触摸事件
        return true;
    }
}
