/*
 * The retry button on the description tab's error view asks the shared detail controller to start
 * its UI request again.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;

import com.obnevel.comics.core.controller.ComicDetailController;

class DescRetryClickListener implements View.OnClickListener {

	final StudioComicsDescFragment fragment;

	DescRetryClickListener(StudioComicsDescFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ComicDetailController.instance().startUIRequest();
	}
}
