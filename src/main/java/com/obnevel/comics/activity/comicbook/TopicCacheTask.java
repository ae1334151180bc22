/*
 * Runnable that runs the topic fragment's getNativeCache.
 */
package com.obnevel.comics.activity.comicbook;

class TopicCacheTask implements Runnable {
	final ComicTopicPageFragment fragment;

	TopicCacheTask(ComicTopicPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.getNativeCache();
	}
}
