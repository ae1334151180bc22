/*
 * Sends a stored entry again with its own user id and question, and reports the result through
 * FeedbackSendListener.
 */
package com.obnevel.comics.activity.feedback;

import android.os.AsyncTask;

import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.feedback.bean.FeedbackInfo;

class ResendFeedbackTask extends AsyncTask<Void, Void, Void>{

		final ResendClickListener listener;
		private final FeedbackInfo feedbackInfo;
		ResendFeedbackTask(ResendClickListener listener, FeedbackInfo feedbackInfo) {
			this.listener = listener;
			this.feedbackInfo = feedbackInfo;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Without a network nothing happens: no state change, no redraw and no dialog change.
			if (NetWorkUtils.isNetworkAvailable(listener.fragment.getActivity())) {
				listener.fragment.mFeedbackAction.sendFeedback(feedbackInfo.getUserId(), feedbackInfo.getQuestion(), new FeedbackSendListener(listener.fragment, feedbackInfo));
			}
			return null;
		}
	}
