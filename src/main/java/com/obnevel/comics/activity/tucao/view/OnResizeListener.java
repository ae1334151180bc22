/*
 * Callback pair receiving new and old sizes, plus layout bounds.
 */
package com.obnevel.comics.activity.tucao.view;

public interface OnResizeListener {
	void onSizeChanged(int w, int h, int oldw, int oldh);
	void onLayout(boolean changed, int left, int top, int right, int bottom);
}
