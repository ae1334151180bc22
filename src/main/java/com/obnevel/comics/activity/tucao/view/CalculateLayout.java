/*
 * LinearLayout that forwards its layout and size-change callbacks to one optional
 * OnResizeListener, so outside code can react when this view is resized. A new listener replaces
 * the old one, and null turns forwarding off.
 */
package com.obnevel.comics.activity.tucao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalculateLayout extends LinearLayout {

 private OnResizeListener resizeListener;

 public CalculateLayout(Context context) {
  super(context);
 }

 public CalculateLayout(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 public CalculateLayout(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
 }

 @Override
 protected void onLayout(boolean changed, int l, int t, int r, int b) {
  super.onLayout(changed, l, t, r, b);
  // The base layout runs first, so a listener sees the children already placed; a null check is
  // needed because no listener is required.
  if (resizeListener != null) {
   resizeListener.onLayout(changed, l, t, r, b);
  }
 }

 @Override
 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 }

 @Override
 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
  super.onSizeChanged(w, h, oldw, oldh);
  if (resizeListener != null) {
   resizeListener.onSizeChanged(w, h, oldw, oldh);
  }
 }

 public void setOnResizeListener(OnResizeListener listener) {
  resizeListener = listener;
 }

}
