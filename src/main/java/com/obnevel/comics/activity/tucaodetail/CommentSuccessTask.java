/*
 * Posted through the fragment's uiHandler once a comment post succeeds. It shows a local copy of
 * the comment at the top of the list, clears the input, restores the tucao ids and asks the shared
 * tucao update controller to refresh.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.mapping.MapTucaoComment;

class CommentSuccessTask implements Runnable {
	final TucaoDetailFragment fragment;

	private final MapTucaoComment comment;

	CommentSuccessTask(TucaoDetailFragment fragment, MapTucaoComment comment) {
		this.fragment = fragment;
		this.comment = comment;
	}

	@Override
	public void run() {
		this.fragment.isPosting = true;
		// Must run before resetInput, which clears the reply nick, account and chartlet that
		// addLocalComment copies into the new comment.
		this.fragment.addLocalComment(this.comment.data);
		this.fragment.listView.setSelection(1);
		if (this.fragment.comments.size() == 1) {
			this.fragment.updateFooter();
		}
		this.fragment.resetInput();
		// resetInput's setText("") can swap in a fresh ReplyTarget through onTextChanged, so the
		// tucao and caobar ids are copied in again here.
		this.fragment.syncTucaoIds();

		if (this.fragment.isPosting) {
			this.fragment.isPosting = false;
			TucaoUpdateController.getInstance().getUpdateModel().isUpdate = 2;
			TucaoUpdateController.getInstance().startUpdate();
		}
	}

}
