/*
 * Shows the repeatHint view on the nickname screen after a failed update; NickModResponseListener
 * posts it through the activity handler.
 */
package com.obnevel.comics.activity.user;

import android.view.View;

class NickModVisibilityRunnable implements Runnable {

    final NickModResponseListener parent;

    NickModVisibilityRunnable(NickModResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.repeatHint.setVisibility(View.VISIBLE);
    }
}
