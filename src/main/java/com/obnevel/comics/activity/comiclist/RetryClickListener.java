/*
 * Only while no comics are shown, re-requests the current page and restores the initial-loading
 * state so the overlay shows progress and the result settles it.
 */
package com.obnevel.comics.activity.comiclist;

import android.view.View;

// retry click
class RetryClickListener implements View.OnClickListener {

	final ComicListFragment fragment;
	RetryClickListener(ComicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.comics.size() == 0) {
			fragment.initialLoading = true;
			fragment.extralLayout.setLoading(true);
			fragment.topicListApi.requestComicTopicList(fragment.topicId, fragment.page, 30);
		}

	}
}
