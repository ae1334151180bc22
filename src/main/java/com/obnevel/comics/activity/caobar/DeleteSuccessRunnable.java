/*
 * Finishes a successful delete on the fragment. It toasts the success string, deletes the
 * adapter's selected entry from the local cache under the same "follw" key that FollowLoadRunnable
 * rewrites, and then removes that entry from the list.
 */
package com.obnevel.comics.activity.caobar;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.bean.TucaoModel;
import com.wdq.sdfknvbhg.R;

class DeleteSuccessRunnable implements Runnable {

    final FollowPageFragment fragment;

    DeleteSuccessRunnable(FollowPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.delete_success),
                Toast.LENGTH_SHORT).show();
        // The selection is read before removeSelected runs because the cache delete needs its
        // tucaoId. With no selection the cache is skipped, but the list is still refreshed.
        TucaoModel model = fragment.mAdapter.getSelected();
        if (model != null) {
            fragment.mCaoBarCacheDBManager.deleteFollow("follw", model.tucaoId);
        }
        fragment.mAdapter.removeSelected();
    }
}
