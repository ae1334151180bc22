/*
 * Retry handler for the CN comics page. It flags a retry request, asks for the current page of 30
 * studio items and shows loading.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class StudioRequestClickListener implements View.OnClickListener {
	final ComicCNComicsPageFragment fragment;

	StudioRequestClickListener(ComicCNComicsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.isRequest = true;
		this.fragment.mStudioApi.requestStudioData(this.fragment.pageIndex, 30, 4);
		this.fragment.mExtralViewLayout.setLoading(true);
	}
}
