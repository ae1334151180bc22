/*
 * Reports a failed studio request. It toasts the fragment's resultStr, storing a data-empty string
 * resource there first when it is null. It then steps pageIndex back one and closes the
 * pull-to-refresh list.
 */
package com.obnevel.comics.activity.comicbook;

import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.wdq.sdfknvbhg.R;

class StudioErrorTask implements Runnable {
    final ComicStudioPageFragment fragment;

    StudioErrorTask(ComicStudioPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.resultStr == null)
            fragment.resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
        Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.resultStr, Toast.LENGTH_SHORT).show();
        // pageIndex stays at zero or above: 3 becomes 2, and 0 stays 0.
        if (fragment.pageIndex > 0)
            fragment.pageIndex = fragment.pageIndex - 1;
        fragment.mPullToRefreshListView.onRefreshComplete();
        // Only a request started from the overlay stops the overlay's spinner and shows the
        // data-empty text. That text comes from the resource, not from resultStr.
        if (fragment.isRequest) {
            fragment.isRequest = false;
            fragment.mExtralViewLayout.setLoading(false);
            fragment.mExtralViewLayout.getTextView().setText(ComicsApplication.getAppContext().getResources().getString(R.string.data_empty));
        }
    }
}
