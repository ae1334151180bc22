/*
 * Stores the outcome of one feedback send. An ok FeedbackSendRespones stores the server id with
 * state 1, and anything else stores state 2. In every case the list is then redrawn and the
 * progress dialog is dismissed on the UI thread.
 */
package com.obnevel.comics.activity.feedback;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.obnevel.comics.feedback.bean.FeedbackSendRespones;

import java.util.Map;

class FeedbackSendListener implements OnRequestListener{
		final FeedBackPageFragment fragment;
		private FeedbackInfo feedbackInfo;
		
		public FeedbackSendListener(FeedBackPageFragment fragment, FeedbackInfo feedbackInfo) {
			this.fragment = fragment;
			this.feedbackInfo = feedbackInfo;
		}

		@Override
		public void onResponse(String url, int statusCode, Object obj, int seq,
				Request request, Map<String, String> paramMap) {
			if (obj instanceof FeedbackSendRespones) {
				FeedbackSendRespones feedbackSendRespones = (FeedbackSendRespones) obj;
				if (!feedbackSendRespones.ok) {
					fragment.sendFeedbackFail(feedbackInfo);
				}else {
					// On success, the id assigned by the server is set on the entry before it is
					// inserted.
					feedbackInfo.setId(feedbackSendRespones.data.id);
					fragment.sendFeedbackSuc(feedbackInfo);
				}
				
				Log.i(FeedBackPageFragment.TAG, "FeedbackSendRespones:" + feedbackSendRespones.toString());
			}else {
				// Any other response object, including null, counts as a failure.
				fragment.sendFeedbackFail(feedbackInfo);
			}
			// Runs after the database write for both outcomes, so the redraw shows the new state.
			fragment.updateView();
			fragment.hiddenDialogBK();
		}
		
	}
