/*
 * Handles a failed follow-list load. It toasts fragment.resultStr, steps the page counter back,
 * stops the pull-to-refresh animation, and on first entry turns the loading placeholder into a
 * refresh prompt.
 */
package com.obnevel.comics.activity.caobar;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class FollowErrorRunnable implements Runnable {

    final FollowPageFragment fragment;

    FollowErrorRunnable(FollowPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.resultStr,
                Toast.LENGTH_SHORT).show();
        // Steps pageIndex back but never below 1: for example, 3 becomes 2 while 1 stays 1.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.mPullListView.onRefreshComplete();
        // isIntoPage is cleared here, so only the first failure after entering the page rewrites
        // the placeholder's button and text.
        if (fragment.isIntoPage) {
            fragment.isIntoPage = false;
            fragment.mExtralViewLayout.setLoading(false);
            fragment.mExtralViewLayout.getButton().setText(CaoBarUtils.getStringById(R.string.refresh));
            fragment.mExtralViewLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.data_empty));
        }
    }
}
