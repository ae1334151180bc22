/*
 * LinearLayout that, after laying out its children, passes the layout bounds to one optional
 * OnLayoutListener; size changes reach only the base class and are not forwarded.
 */
package com.obnevel.comics.activity.tucao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

  private OnLayoutListener resizeListener;

  public ResizeLayout(Context context) {
    super(context);
  }

  public ResizeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (resizeListener != null) {
      resizeListener.onLayout(changed, l, t, r, b);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

  }

  /**
   * The listener gets only layout callbacks, whatever the method name says; null stops forwarding.
   */
  public void setOnResizeListener(OnLayoutListener listener) {
    resizeListener = listener;
  }
}
