package com.obnevel.comics.activity.comicbook;

import android.view.View;

class ClassifyRetryClickListener implements View.OnClickListener {
	final ComicClassifyFragment v;

	ClassifyRetryClickListener(ComicClassifyFragment f) {
		this.v = f;
	}

	@Override
	public void onClick(View v) {
		// Retry only reloads while nothing is shown, so a loaded list is not appended a second
		// time.
		if (this.v.data.size() == 0) {

			this.v.isIntoPage = true;
			this.v.classifyApi.requestClassifyList();
			this.v.extralViewLayout.setLoading(true);
		}
	}
}
