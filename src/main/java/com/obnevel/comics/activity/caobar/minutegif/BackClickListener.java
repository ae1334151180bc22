/*
 * Finishes the activity hosting the minute-GIF fragment when the toolbar's back image is clicked.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CaoBarMinuteGifFragment fragment;

	BackClickListener(CaoBarMinuteGifFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
