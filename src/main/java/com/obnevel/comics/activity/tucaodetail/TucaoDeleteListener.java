package com.obnevel.comics.activity.tucaodetail;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

/**
 * Delete confirm dialog. The left button only dismisses. The right button sends the delete chosen
 * by action, and any code other than 3 or 4 only dismisses.
 */
class TucaoDeleteListener implements DialogClickListener {

	private final int action;
	/** Taken when the dialog opens: clearing the input afterwards replaces the reply target. */
	private final int commentId;
	final TucaoDetailFragment fragment;

	TucaoDeleteListener(TucaoDetailFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
		this.commentId = fragment.replyTarget.commentId;
	}

	@Override
	public void onLeftClick(Dialog dialog, View view) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog, View view) {
		dialog.dismiss();

		// 3: delete the tucao, 4: delete the selected comment
		if (action == 3) {
			fragment.commentApi.deleteTucao(fragment.tucao.tucaoId);

		} else if (action == 4) {

			fragment.commentApi.deleteComment(commentId);

		}

	}

}
