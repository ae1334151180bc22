/*
 * Cancel handler for the follow dialog. It cancels the dialog and re-enables the adapter's follow
 * button, because no request is sent on this path that could re-enable it later through
 * FollowToggleTask.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements android.view.View.OnClickListener {

    private final AlertDialog dialog;

    DialogCancelClickListener(CaoBarDetailAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
        adapter.followButton.setEnabled(true);
    }

    final CaoBarDetailAdapter adapter;
}
