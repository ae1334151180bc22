/*
 * Hides the fragment's gifLayout on every touch event the view receives and logs each one.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;

class KeyboardHideTouchListener implements View.OnTouchListener {
	final TucaoDetailFragment fragment;

	KeyboardHideTouchListener(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(TucaoDetailFragment.TAG, "-----OnTouchListener-----");
		CaoBarUtils.hideView(fragment.gifLayout);
		// Returning false leaves the event unconsumed, so the view still handles its own touches.
		return false;
	}
}
