package com.obnevel.comics.activity.caobar;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.wdq.sdfknvbhg.R;

/**
 * Failure path: shows resultStr, steps pageIndex back (never below 1) and ends the refresh. On a
 * first load, data_empty goes into the placeholder.
 */
class LoadFailureRunnable implements Runnable {

	final CaoBarPageFragment      fragment;

	LoadFailureRunnable(CaoBarPageFragment fragment) {
          this.fragment       = fragment;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity()
				.getApplicationContext(), fragment.resultStr, Toast.LENGTH_SHORT).show();
		if (fragment.pageIndex > 1) {
			fragment.pageIndex--;
		}
		fragment.mPullListView.onRefreshComplete();
		if (fragment.isIntoPage) {
			fragment.isIntoPage = false;
			fragment.mExtralViewLayout.setLoading(false);
			fragment.mExtralViewLayout.getButton().setVisibility(View.INVISIBLE);
			fragment.mExtralViewLayout.getTextView().setText(ComicsApplication.getAppContext().getResources().getString(R.string.data_empty));
		}
	}

}
