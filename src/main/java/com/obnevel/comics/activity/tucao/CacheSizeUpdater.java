/*
 * Runs on the page fragment's handler after a CacheSizeCalculator finishes, and writes the
 * computed megabyte size into the cache label.
 */
package com.obnevel.comics.activity.tucao;

import com.wdq.sdfknvbhg.R;

import java.text.DecimalFormat;

/**
 * 缓存大小更新任务
 * 
 * 
 */
class CacheSizeUpdater implements Runnable {
	final CacheSizeCalculator fragment;
	CacheSizeUpdater(CacheSizeCalculator fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		// A detached fragment cannot resolve string resources, so nothing is written.
		if (fragment.fragment.isAdded()) {
			// The pattern rounds to at most two decimals: 3.14159 becomes 3.14 and 2.0 becomes 2.
			DecimalFormat df = new DecimalFormat("#.##");
			String text = df.format(fragment.fragment.mFileSize);
			fragment.fragment.mCacheTextView.setText(fragment.fragment.getString(
					R.string.text_cache_info, text));
		}
	}
}
