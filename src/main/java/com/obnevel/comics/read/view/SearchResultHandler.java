/*
 * Turns SearchResultResponseListener codes into screen changes, branching on the fragment's
 * loadMore flag. For a first-page search, code 1 shows the empty panel and code 2 shows the
 * failure panel. For a pulled page, code 1 shows a short bottom-reached toast and code 2 shows
 * nothing. Code 3 ends the pull-to-refresh animation.
 */
package com.obnevel.comics.read.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

class SearchResultHandler extends Handler {
    final SearchResultFragment fragment;

    SearchResultHandler(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!fragment.loadMore) {
                    fragment.showEmpty();
                } else {
                    Toast.makeText(fragment.context, R.string.isbottom,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!fragment.loadMore) {
                    fragment.showLoadFail();
                }
                break;
            case 3:
                fragment.finishRefresh();
                break;
        }
    }
}
