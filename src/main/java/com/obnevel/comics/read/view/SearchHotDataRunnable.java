/*
 * Posted by the hot-list response listener only when the reply has a non-empty list: it gives that
 * list to the fragment's adapter, then hides the fragment's extra view.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.core.mapping.MapUpdate;

class SearchHotDataRunnable implements Runnable {
	final SearchHotResponseListener listener;
	private final MapUpdate update;

	SearchHotDataRunnable(SearchHotResponseListener listener, MapUpdate update) {
		this.listener = listener;
		this.update = update;
	}

	@Override
	public void run() {
		listener.fragment.adapter.setComicList(update.data.list);
		listener.fragment.hideExtralView();
	}
}
