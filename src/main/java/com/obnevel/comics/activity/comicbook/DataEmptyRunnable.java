package com.obnevel.comics.activity.comicbook;

import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.wdq.sdfknvbhg.R;

class DataEmptyRunnable implements Runnable {
	final ComicCNComicsPageFragment v;

	DataEmptyRunnable(ComicCNComicsPageFragment f) {
		this.v = f;
	}

	@Override
	public void run() {
		if (v.resultStr == null) {
			v.resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
		}
		Toast.makeText(v.getActivity().getApplicationContext(), v.resultStr, Toast.LENGTH_SHORT).show();
		// Undoes a failed load-more increment so the same page is asked for next time. Page 0
		// stays at 0.
		if (v.pageIndex > 0) {
			v.pageIndex--;
		}
		v.mPullToRefreshListView.onRefreshComplete();
		if (v.isRequest) {
			v.isRequest = false;
			v.mExtralViewLayout.setLoading(false);
			// The placeholder always shows the generic empty text, even when resultStr holds a
			// more specific reason.
			v.mExtralViewLayout.getTextView().setText(ComicsApplication.getAppContext().getResources().getString(R.string.data_empty));
		}
	}
}
