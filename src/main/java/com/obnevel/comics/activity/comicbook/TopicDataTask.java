/*
 * Appends a received topic list to the topic fragment and refreshes its adapter, without clearing
 * earlier entries. A load started from the overlay hides the overlay. A non-empty list is passed
 * to handleNativeCache.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

import com.obnevel.comics.core.mapping.MapTopic;

class TopicDataTask implements Runnable {
	final ComicTopicPageFragment fragment;
	private final MapTopic topicData;

	TopicDataTask(ComicTopicPageFragment fragment,
			MapTopic topicData) {
		this.fragment = fragment;
		this.topicData = topicData;
	}

	@Override
	public void run() {
		fragment.data.addAll(topicData.data);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.isIntoPage) {
			fragment.isIntoPage = false;
			fragment.extralViewLayout.setVisibility(View.GONE);
		}
		if (fragment.data != null && fragment.data.size() > 0)
			fragment.handleNativeCache();
	}
}
