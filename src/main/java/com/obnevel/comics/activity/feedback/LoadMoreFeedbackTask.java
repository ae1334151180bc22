/*
 * Background task behind pull-to-refresh that asks the network for a list larger than what is
 * stored.
 */
package com.obnevel.comics.activity.feedback;

import android.os.AsyncTask;

import com.obnevel.comics.core.manage.PreferenceManager;

class LoadMoreFeedbackTask extends AsyncTask<Void, Void, Void>{
		
		final FeedBackPageFragment fragment;

		LoadMoreFeedbackTask(FeedBackPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			long userID = PreferenceManager.getUserID();
			int count = fragment.mFeedbackDBManager.getFeedbackSucCount(userID);
			
			// Once the stored count reaches 100 it asks for 100 more, otherwise for 100. A count
			// of 150 requests 250, and a count of 40 requests 100.
			if(count>=100){
				count = count + 100;
			}else{
				count = 100;
			}
			
			fragment.mFeedbackAction.getFeedbackList(userID, count, 0);
			return null;
		}
		
	}
