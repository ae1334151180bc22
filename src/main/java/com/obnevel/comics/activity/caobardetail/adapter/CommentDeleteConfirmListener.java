/*
 * Dialog callbacks for confirming an unfollow. The left button dismisses the dialog and re-enables
 * the adapter's follow button without sending anything. The right button dismisses it and sends an
 * unfollow request for commentId.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

class CommentDeleteConfirmListener implements DialogClickListener {

    private final long commentId;

    CommentDeleteConfirmListener(CaoBarDetailAdapter adapter, long commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
        adapter.followButton.setEnabled(true);
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        // The dialog is dismissed first, and the follow button is left as it is; FollowToggleTask
        // re-enables it once a successful result comes back.
        dialog.dismiss();
        // "N" 表示取消关注
        adapter.requestFollow(commentId, "N");
    }

    final CaoBarDetailAdapter adapter;
}
