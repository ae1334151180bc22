/*
 * Passes the count from a MapTotal response to the fragment's showPrompt, and skips the call when
 * the response has no data object.
 */
package com.obnevel.comics.activity.caobar;

import com.obnevel.comics.core.mapping.MapTotal;

class PromptRunnable implements Runnable {

    final FollowPageFragment fragment;
    private final MapTotal total;

    PromptRunnable(FollowPageFragment fragment, MapTotal total) {
        this.fragment = fragment;
        this.total = total;
    }

    @Override
    public void run() {
        if (total.data != null) {
            fragment.showPrompt(total.data.count);
        }
    }
}
