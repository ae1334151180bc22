/*
 * Shows adapter.pendingText as a short toast using the adapter's context. FollowRequestListener
 * posts this task after it has stored the failure text.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final FollowRequestListener requestListener;

    ShowToastTask(FollowRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void run() {
        // The text comes from adapter.pendingText at run time.
        Toast.makeText(requestListener.adapter.context, requestListener.adapter.pendingText, Toast.LENGTH_SHORT).show();
    }
}
