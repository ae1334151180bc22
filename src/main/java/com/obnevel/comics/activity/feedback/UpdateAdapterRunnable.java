/*
 * Puts a queried list into the adapter and redraws it. updateView posts it to the UI thread,
 * because Android adapters must change there.
 */
package com.obnevel.comics.activity.feedback;

import com.obnevel.comics.feedback.bean.FeedbackInfo;

import java.util.List;

class UpdateAdapterRunnable implements Runnable{
		final FeedBackPageFragment fragment;
		private final List<FeedbackInfo> feedbacks;
		
		UpdateAdapterRunnable(FeedBackPageFragment fragment, List<FeedbackInfo> feedbacks) {
			this.fragment = fragment;
			this.feedbacks = feedbacks;
		}

		@Override
		public void run() {
			fragment.mFeedBackAdapter.setData(feedbacks);
        	fragment.mFeedBackAdapter.notifyDataSetChanged();
		}
		
	}
