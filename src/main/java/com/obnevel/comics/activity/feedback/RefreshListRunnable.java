/*
 * Runs on the UI thread after a list response to end the pull-to-refresh and close the load
 * dialog.
 */
package com.obnevel.comics.activity.feedback;

class RefreshListRunnable implements Runnable{

		final FeedBackPageFragment fragment;

		RefreshListRunnable(FeedBackPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.mListView.onRefreshComplete(false);
			fragment.hiddenLoadDialog();
		}
		
	}
