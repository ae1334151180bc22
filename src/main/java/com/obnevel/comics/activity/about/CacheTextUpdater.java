/*
 * Main-thread step that formats the fragment's mFileSize with up to two decimals and shows it in
 * the cache label.
 */
package com.obnevel.comics.activity.about;

import com.wdq.sdfknvbhg.R;

import java.text.DecimalFormat;

class CacheTextUpdater implements Runnable {

    final CacheSizeThread task;

    CacheTextUpdater(final CacheSizeThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The thread may finish after the fragment was detached, when getString would fail, so
        // nothing is shown in that case.
        if (task.fragment.isAdded()) {

            // The pattern drops trailing zeros: 5.0 becomes "5" and 1.234 becomes "1.23".
            DecimalFormat df = new DecimalFormat("#.##");
            String tempString = df.format(task.fragment.mFileSize);
            task.fragment.mCacheTextView.setText(task.fragment.getString(R.string.text_cache_info,
                    tempString));

        }

    }

}
