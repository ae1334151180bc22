/*
 * Click handler for a confirm button that sends a follow request carrying the given flag for
 * commentId, then cancels the dialog it was built with.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

    private final long commentId;
    private final String flag;
    private final AlertDialog dialog;

    ConfirmClickListener(CaoBarDetailAdapter adapter, long commentId, String flag, AlertDialog dialog) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.flag = flag;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The request goes out before the dialog is cancelled, and the follow button is not
        // touched here; FollowToggleTask re-enables it after success.
        adapter.requestFollow(commentId, flag);
        dialog.cancel();
    }

    final CaoBarDetailAdapter adapter;
}
