/*
 * Shows a delete_success toast, loads the shared TucaoUpdateController model with code 4, the
 * tucao id and the long-pressed comment's id, and starts the update. It then removes that comment
 * from the fragment's list and re-binds the adapter.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;
import com.wdq.sdfknvbhg.R;

class DeleteCommentSuccessRunnable implements Runnable {
	final TucaoDetailFragment fragment;

	DeleteCommentSuccessRunnable(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(),
				CaoBarUtils.getStringById(R.string.delete_success),
				Toast.LENGTH_SHORT).show();
		UpdateModel model = TucaoUpdateController.getInstance()
				.getUpdateModel();
		model.isUpdate = 4;
		model.tucaoId = fragment.tucao.tucaoId;
		// Row 0 of the list is the tucao header, so long-press row 3 is comments index 2. The id
		// is read here, before the removal below.
		model.commentId = fragment.comments
				.get(fragment.longPressPosition - 1).commentId;
		TucaoUpdateController.getInstance().startUpdate();
		fragment.comments.remove(fragment.longPressPosition - 1);
		fragment.commentAdapter.setComments(fragment.comments);
	}
}
