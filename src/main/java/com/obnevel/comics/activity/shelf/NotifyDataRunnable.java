package com.obnevel.comics.activity.shelf;

/**
 * Posted through the list fragment's handler, so the adapter refresh runs on that handler's
 * thread.
 */
class NotifyDataRunnable implements Runnable {

	final DownloadDetailListFragment f;
	
	NotifyDataRunnable(DownloadDetailListFragment f) {
		this.f = f;
	}
	
	@Override
	public void run() {
		f.adapter.notifyDataSetChanged();
	}
}
