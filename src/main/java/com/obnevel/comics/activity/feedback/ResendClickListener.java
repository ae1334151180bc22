/*
 * Handles the resend button of the item dialog. It closes the dialog, then sends the adapter entry
 * at the stored position again in a background task.
 */
package com.obnevel.comics.activity.feedback;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.feedback.bean.FeedbackInfo;

/**
	 * 重发意见反馈信息
	 */
	class ResendClickListener implements View.OnClickListener{
		final FeedBackPageFragment fragment;
		private final Dialog dialog;
		private final int position;
		ResendClickListener(FeedBackPageFragment fragment, Dialog dialog, int position){
			this.fragment = fragment;
			this.dialog = dialog;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Log.v(FeedBackPageFragment.TAG ,"resend onClick()");
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// The position is the one clicked when the dialog opened, and the entry is read only
			// when the button is pressed.
			FeedbackInfo feedbackInfo = fragment.mFeedBackAdapter.getItem(position); 
			new ResendFeedbackTask(this, feedbackInfo).execute();
			fragment.mFeedBackAdapter.notifyDataSetChanged();
		}
	}
