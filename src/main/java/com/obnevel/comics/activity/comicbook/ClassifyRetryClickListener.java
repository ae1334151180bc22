/*
 * Retry handler for the classify page. Only while the list is empty does it flag a page-entry
 * load, request the classify list and show the loading state.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class ClassifyRetryClickListener implements View.OnClickListener {
	final ComicClassifyFragment fragment;

	ClassifyRetryClickListener(ComicClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.data.size() == 0) {

			this.fragment.isIntoPage = true;
			this.fragment.classifyApi.requestClassifyList();
			this.fragment.extralViewLayout.setLoading(true);
		}
	}
}
