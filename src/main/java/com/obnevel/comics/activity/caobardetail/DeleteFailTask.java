/*
 * Runs on the fragment's handler when a delete reply is not an ok MapBase, and only shows the
 * delete_fail toast; the list stays unchanged.
 */
package com.obnevel.comics.activity.caobardetail;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class DeleteFailTask  implements Runnable {
    final CaoBarDetailFragment fragment;
    DeleteFailTask(CaoBarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.delete_fail), Toast.LENGTH_SHORT)
                .show();

    }
}
