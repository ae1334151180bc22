/*
 * Resize listener that infers the soft keyboard from height changes. A height that shrinks marks
 * it shown. Any other change marks it hidden and sizes the picture panel. After a changed layout,
 * it asks the fragment's handler to hide (message 5) or show (message 6) that panel.
 */
package com.obnevel.comics.activity.tucao;

import android.util.Log;
import android.widget.LinearLayout;

import com.obnevel.comics.activity.tucao.view.OnResizeListener;

class InputMethodListener implements OnResizeListener{
	final TucaoFragment fragment;
	/**
	 * Set in onSizeChanged and read in onLayout to choose which message to send.
	 */
	boolean inputMethodShown;

	InputMethodListener(TucaoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (oldw != 0 || oldh != 0)// 排除第一次这种情况
		{
			if (h < oldh)// 表示软键盘被弹出了
			{
				Log.i(TucaoFragment.TAG,"inputMethod is show");
				inputMethodShown = true;
			}else {
				inputMethodShown = false;
				// Example: a height that grows from 800 to 1200 sets the panel height to 400. An
				// unchanged height sets it to 0.
				fragment.contentType = h - oldh;//此刻显示的层的高度
				Log.i(TucaoFragment.TAG,"inputMethod is hidden inputH:" + fragment.contentType);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.picLayout.getLayoutParams();
				params.height = fragment.contentType;
				fragment.picLayout.setLayoutParams(params);
			}
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			if (inputMethodShown) {
				fragment.handler.sendEmptyMessage(5);
			} else {
				// When the current type is 3, the panel is left alone while the keyboard is
				// hidden.
				if (fragment.currentType != 3) {
					fragment.handler.sendEmptyMessage(6);
				}
			}
		}
	}
}
