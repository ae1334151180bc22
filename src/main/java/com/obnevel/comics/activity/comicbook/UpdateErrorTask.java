/*
 * Reports a failed update request. It toasts resultStr, storing a fixed fallback text there when
 * it is null. It steps pageIndex back one unless it is already zero, and closes the pull grid.
 */
package com.obnevel.comics.activity.comicbook;

import android.widget.Toast;

class UpdateErrorTask implements Runnable {
    final ComicUpdatePageFragment fragment;

    UpdateErrorTask(ComicUpdatePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Later reads of resultStr see this fallback as well.
        if (fragment.resultStr == null)
            fragment.resultStr = "\u65E0\u6570\u636E";
        Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.resultStr, Toast.LENGTH_SHORT).show();
        if (fragment.pageIndex > 0)
            fragment.pageIndex = fragment.pageIndex - 1;
        fragment.pullGridView.onRefreshComplete();
        // For a load started from the overlay, the task stops the spinner and puts the same
        // message into the overlay's text.
        if (fragment.isIntoPage) {
            fragment.isIntoPage = false;
            fragment.extralViewLayout.setLoading(false);
            fragment.extralViewLayout.getTextView().setText(fragment.resultStr);
        }
    }
}
