/*
 * Failure handler for the CN comics page. It shows resultStr, or the data-empty text, as a toast,
 * ends the pull refresh and, for a retry-started request, replaces the loading placeholder with
 * the empty-data text.
 */
package com.obnevel.comics.activity.comicbook;

import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.wdq.sdfknvbhg.R;

class DataEmptyRunnable implements Runnable {
	final ComicCNComicsPageFragment fragment;

	DataEmptyRunnable(ComicCNComicsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.resultStr == null) {
			fragment.resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
		}
		Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.resultStr, Toast.LENGTH_SHORT).show();
		// Undoes a page advance, so a failed load of page 3 returns pageIndex to 2, while 0 stays
		// 0.
		if (fragment.pageIndex > 0) {
			fragment.pageIndex--;
		}
		fragment.mPullToRefreshListView.onRefreshComplete();
		if (fragment.isRequest) {
			fragment.isRequest = false;
			fragment.mExtralViewLayout.setLoading(false);
			fragment.mExtralViewLayout.getTextView().setText(ComicsApplication.getAppContext().getResources().getString(R.string.data_empty));
		}
	}
}
