/*
 * Background task for the first load. It shows the stored entries, then requests the list from the
 * network.
 */
package com.obnevel.comics.activity.feedback;

import android.os.AsyncTask;

import com.obnevel.comics.core.manage.PreferenceManager;

class LoadSavedFeedbackTask extends AsyncTask<Void, Void, Void>{
		
		final FeedBackPageFragment fragment;

		LoadSavedFeedbackTask(FeedBackPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			//先获取数据库中的数据
			long userID = PreferenceManager.getUserID();
			// Draws the database contents before the network request, so saved entries appear at
			// once.
			fragment.updateView();
			int count = fragment.mFeedbackDBManager.getFeedbackSucCount(userID);
			
			// Requests at least 100: a count of 30 requests 100, and a count of 250 requests 250.
			if(count<=100){
				count = 100;
			}
			//发起网络请求
			fragment.mFeedbackAction.getFeedbackList(userID, count, 0);
			
			return null;
		}
		
		
	}
