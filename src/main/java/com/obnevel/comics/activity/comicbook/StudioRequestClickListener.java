package com.obnevel.comics.activity.comicbook;

import android.view.View;

class StudioRequestClickListener implements View.OnClickListener {
	final ComicCNComicsPageFragment v;

	StudioRequestClickListener(ComicCNComicsPageFragment f) {
		this.v = f;
	}

	@Override
	public void onClick(View v) {
		// isRequest tells the result tasks to clear or reset the placeholder. The retry asks for
		// the same page, 30 items.
		this.v.isRequest = true;
		this.v.mStudioApi.requestStudioData(this.v.pageIndex, 30, 4);
		this.v.mExtralViewLayout.setLoading(true);
	}
}
