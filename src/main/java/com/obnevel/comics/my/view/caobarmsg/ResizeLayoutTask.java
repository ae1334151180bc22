/*
 * Sizes the gif panel from changes to the resize layout's bottom edge. The first call only records
 * a baseline. Each later call with a different bottom sets the panel height to the size of the
 * change and makes that bottom the new baseline.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.util.Log;
import android.widget.LinearLayout;

class ResizeLayoutTask implements Runnable {


	private final int resizeHeight;
	final CaobarMsgFragment fragment;

	ResizeLayoutTask(CaobarMsgFragment frag, int height) {
		fragment = frag;
		resizeHeight = height;
	}

	@Override
	public void run() {
		Log.i(CaobarMsgFragment.TAG, "-----OnResize-----");
		if (!fragment.resizeInitialized) {
			fragment.resizeInitialized = true;
			fragment.resizeBaseHeight = resizeHeight;
		} else if (resizeHeight != fragment.resizeBaseHeight) {
			// For example, a baseline of 1800 and a new bottom of 1100 give a panel height of 700,
			// and 1100 becomes the baseline.
			int keyboardHeight = Math.abs(resizeHeight - fragment.resizeBaseHeight);
			fragment.resizeBaseHeight = resizeHeight;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.gifLayout.getLayoutParams();
			params.height = keyboardHeight;
			fragment.gifLayout.setLayoutParams(params);
		}

	}
}
