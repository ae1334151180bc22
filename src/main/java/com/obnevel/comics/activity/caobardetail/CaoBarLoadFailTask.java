/*
 * Runs on the fragment's handler after a failed or empty detail reply. It shows errorMessage,
 * rolls back the page counter and ends the pull refresh animation. On the first load it also turns
 * the placeholder into an empty-data message.
 */
package com.obnevel.comics.activity.caobardetail;

import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class CaoBarLoadFailTask implements Runnable {
    final CaoBarDetailFragment fragment;
    CaoBarLoadFailTask(CaoBarDetailFragment caoBarDetailFragment) {
        this.fragment = caoBarDetailFragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
        }
        // For example, a failed request for page 3 leaves page at 2, so the next pull-up asks for
        // page 3 again; page 1 is never lowered.
        if (fragment.page > 1) {
            fragment.page--;
        }
        fragment.pullListView.onRefreshComplete();

        if (fragment.isFirstLoad) {

            // 首次加载结束
            fragment.isFirstLoad = false;
            fragment.extraLayout.setLoading(false);
            fragment.extraLayout.getButton().setVisibility(View.INVISIBLE);
            fragment.extraLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.data_empty));
        }
    }
}
