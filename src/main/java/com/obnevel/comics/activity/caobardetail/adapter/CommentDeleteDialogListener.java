/*
 * Callbacks for an unfollow confirmation dialog. Cancelling with the left button only restores the
 * adapter's follow button. Confirming with the right button sends an unfollow request for
 * commentId.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

class CommentDeleteDialogListener implements DialogClickListener {

    private final long commentId;

    CommentDeleteDialogListener(CaoBarDetailAdapter adapter, long commentId) {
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
        // The follow button is not touched on this path; after a successful request,
        // FollowToggleTask turns it back on.
        dialog.dismiss();
        // "N" 表示取消关注
        adapter.requestFollow(commentId, "N");
    }

    final CaoBarDetailAdapter adapter;
}
