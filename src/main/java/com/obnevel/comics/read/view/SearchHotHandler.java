/*
 * Turns codes from the hot-list response listener into screen states. Code 1 shows the empty view,
 * code 2 shows the load-failure view, and any other code does nothing.
 */
package com.obnevel.comics.read.view;

import android.os.Handler;
import android.os.Message;

class SearchHotHandler extends Handler {
    final SearchHotFragment fragment;

    SearchHotHandler(SearchHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A screen already left has no views or strings to show.
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.showEmptyView();
                break;
            case 2:
                fragment.showLoadFailView();
                break;
        }
    }
}
