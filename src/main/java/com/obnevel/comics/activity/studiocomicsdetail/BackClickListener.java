/*
 * Closes the hosting activity when the detail screen's back view is tapped, which ends this
 * fragment with it.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final StudioComicsDetailFragment fragment;

	BackClickListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
