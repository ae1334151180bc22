/*
 * Toggles the minute-GIF toolbar on taps of the root view: a GONE toolbar is first made visible,
 * then slides in; any other state slides it out.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.view.View;

class ToolbarToggleListener implements View.OnClickListener {

	final CaoBarMinuteGifFragment fragment;

	ToolbarToggleListener(CaoBarMinuteGifFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.toolbar.getVisibility() == View.GONE) {
			fragment.toolbar.setVisibility(View.VISIBLE);
			fragment.showToolbar();
		} else {
			fragment.hideToolbar();
		}
	}
}
