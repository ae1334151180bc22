/*
 * Tracks the bottom edge reported by each layout and sets gifLayout's height to the size of any
 * change.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.util.Log;
import android.widget.LinearLayout;

class ResizeRunnable implements Runnable {
	final ResizeListener listener;
	private final int bottom;

	ResizeRunnable(ResizeListener listener, int bottom) {
		this.listener = listener;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		Log.i(TucaoDetailFragment.TAG, "-----OnResize-----");

		// The first run only records the bottom. For example, bottom 1800 then 1000 sets the
		// height to 800, and a later 1800 sets it to 800 again.
		if (!listener.fragment.submitting) {
			listener.fragment.submitting = true;
			listener.fragment.selectedIndex = bottom;
		} else {
			if (bottom != listener.fragment.selectedIndex) {
				int temp = Math.abs(bottom - listener.fragment.selectedIndex);
				listener.fragment.selectedIndex = bottom;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listener.fragment.gifLayout
						.getLayoutParams();
				params.height = temp;
				listener.fragment.gifLayout.setLayoutParams(params);
			}
		}
	}
}
