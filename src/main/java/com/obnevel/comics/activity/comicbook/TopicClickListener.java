/*
 * Retry click for the topic page. Only while the list is empty does it flag isIntoPage, request
 * the topic list and show loading. Otherwise the click does nothing.
 */
package com.obnevel.comics.activity.comicbook;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
	final ComicTopicPageFragment fragment;

	TopicClickListener(ComicTopicPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.data.size() == 0) {
			fragment.isIntoPage = true;
			fragment.topicApi.requestTopicList();
			fragment.extralViewLayout.setLoading(true);
		}
	}
}
