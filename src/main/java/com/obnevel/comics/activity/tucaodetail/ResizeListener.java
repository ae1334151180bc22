/*
 * On each layout pass, posts a ResizeRunnable with the new bottom edge to the fragment's
 * uiHandler, so the resize runs after this layout callback returns.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.activity.tucao.view.OnLayoutListener;

class ResizeListener implements OnLayoutListener {
	final TucaoDetailFragment fragment;

	ResizeListener(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		fragment.uiHandler.post(new ResizeRunnable(this, b));
	}
}
