/*
 * Refreshes the list fragment's adapter when run. The fragment's handler posts it after each
 * controller event.
 */
package com.obnevel.comics.activity.shelf;

class NotifyDataRunnable implements Runnable {

	final DownloadDetailListFragment fragment;
	
	NotifyDataRunnable(DownloadDetailListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
