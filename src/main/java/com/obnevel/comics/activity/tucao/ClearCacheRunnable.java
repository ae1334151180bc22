/*
 * Posted to the page fragment's handler after the cache is cleaned. It resets the stored size and
 * the label to zero, and shows a toast only when this page is the one on screen.
 */
package com.obnevel.comics.activity.tucao;

import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

class ClearCacheRunnable implements Runnable {
	final TucaoPageFragment fragment;
	ClearCacheRunnable(TucaoPageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// A detached fragment cannot resolve strings, so the whole reset is skipped.
		if (!fragment.isAdded())
			return;
		fragment.mFileSize = 0;
		fragment.mCacheTextView.setText(fragment.getString(
				R.string.text_cache_info, 0));
		if (fragment.isCurrentPage(fragment))
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.text_clear_toast),
					Toast.LENGTH_SHORT).show();
	}
}
