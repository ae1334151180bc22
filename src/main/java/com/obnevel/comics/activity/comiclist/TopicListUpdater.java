/*
 * Posted by ComicListFragment on success: appends the page to the shared list, refreshes the
 * adapter, ends the list's load and hides the overlay after a first load.
 */
package com.obnevel.comics.activity.comiclist;

import android.view.View;

import com.obnevel.comics.core.mapping.MapTopicList;

class TopicListUpdater implements Runnable {
	private final MapTopicList topicList;

	final ComicListFragment fragment;

	TopicListUpdater(ComicListFragment fragment, MapTopicList topicList) {
		this.fragment = fragment;
		this.topicList = topicList;

	}

	public void run() {
		// update data
		fragment.comics.addAll(topicList.data.list);
		fragment.adapter.notifyDataSetChanged();

		// A page of fewer than 30 items, e.g. 12, passes false.
		boolean more = topicList.data.list.size() >= 30;
		fragment.listView.onLoadComplete(more);
		if (fragment.initialLoading) {
			fragment.initialLoading = false;
			fragment.extralLayout.setVisibility(View.GONE);
		}
	}
}
