/*
 * Posted by ComicListFragment after a failed load: fills a default message, and if still attached
 * toasts it, rolls back the page, ends the list's load and, on a first load, shows the message in
 * the overlay.
 */
package com.obnevel.comics.activity.comiclist;

import android.widget.Toast;

class EmptyStateUpdater implements Runnable {

	final ComicListFragment fragment;

	EmptyStateUpdater(ComicListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		// update ui
		if (fragment.emptyMessage == null) {
			fragment.emptyMessage = "无数据";
		}
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.emptyMessage, Toast.LENGTH_SHORT).show();

		// Page 0 is kept, so a retry re-requests it.
		if (fragment.page > 0) {
			fragment.page--;
		}

		if (fragment.comics.size() == 0) {
			fragment.listView.onLoadComplete(false);
		} else {
			fragment.listView.onLoadComplete(true);
		}
		if (fragment.initialLoading) {
			fragment.initialLoading = false;
			fragment.extralLayout.setLoading(false);
			fragment.extralLayout.getTextView().setText(fragment.emptyMessage);
		}
	}
}
