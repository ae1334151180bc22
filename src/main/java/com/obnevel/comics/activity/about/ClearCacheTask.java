/*
 * Main-thread step posted after a cache clear. It resets the stored size and the label to 0 and
 * shows a confirmation toast if the about page is the current page.
 */
package com.obnevel.comics.activity.about;

import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

class ClearCacheTask implements Runnable {

    final AbountPageFragment fragment;

    ClearCacheTask(final AbountPageFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped once the fragment is no longer attached, because getString and getActivity need
        // an attached fragment.
        if (fragment.isAdded()) {
            fragment.mFileSize = 0;
            fragment.mCacheTextView.setText(fragment.getString(R.string.text_cache_info, 0));
            // The toast appears only on the visible page, so a clear that finishes while another
            // page is shown stays silent.
            if (fragment.isCurrentPage(fragment)) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.text_clear_toast),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

}
