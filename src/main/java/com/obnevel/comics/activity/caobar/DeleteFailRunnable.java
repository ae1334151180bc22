/*
 * Shows a short toast with the delete-failure string on the fragment's activity, and leaves the
 * fragment's list, selection and cache untouched.
 */
package com.obnevel.comics.activity.caobar;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class DeleteFailRunnable implements Runnable {

    final FollowPageFragment fragment;

    DeleteFailRunnable(FollowPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.delete_fail),
                Toast.LENGTH_SHORT).show();
    }
}
