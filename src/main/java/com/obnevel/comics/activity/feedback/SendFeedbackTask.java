/*
 * Builds a new entry from the typed question, stamped with the current time. It either sends the
 * entry, or when offline stores it as failed.
 */
package com.obnevel.comics.activity.feedback;

import android.os.AsyncTask;

import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.bean.FeedbackInfo;

class SendFeedbackTask extends AsyncTask<Void, Void, Void>{
		
		final FeedBackPageFragment fragment;
		private final String question;
		SendFeedbackTask(FeedBackPageFragment fragment, String question) {
			this.fragment = fragment;
			this.question = question;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			long userID = PreferenceManager.getUserID();
			FeedbackInfo feedbackInfo = new FeedbackInfo();
			feedbackInfo.setUserId(userID);
			feedbackInfo.setQuestion(question);
			feedbackInfo.setQuestionTime(System.currentTimeMillis());
			// FeedbackSendListener sets the state again once the server answers.
			feedbackInfo.setState(1);
			// The offline path does the listener's work itself: it stores the entry with state 2,
			// redraws and closes the progress dialog.
			if (!NetWorkUtils.isNetworkAvailable(fragment.getActivity())) {
				//网络不可用
				feedbackInfo.setState(2);
				fragment.mFeedbackDBManager.insert(feedbackInfo);
				fragment.updateView();
				fragment.hiddenDialogBK();
			}else {
				fragment.mFeedbackAction.sendFeedback(userID, question, new FeedbackSendListener(fragment, feedbackInfo));
			}
			
			return null;
		}
		
		
	}
