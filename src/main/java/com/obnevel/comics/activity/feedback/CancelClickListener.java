/*
 * Click handler for the cancel button of the resend dialog. It closes the dialog if it is showing
 * and does nothing else.
 */
package com.obnevel.comics.activity.feedback;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.base.utils.Log;

class CancelClickListener implements View.OnClickListener{
		final FeedBackPageFragment fragment;
		private final Dialog dialog;
		
		CancelClickListener(FeedBackPageFragment fragment, Dialog dialog){
			this.fragment = fragment;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			Log.v(FeedBackPageFragment.TAG ,"cancel onClick()");
			// A null dialog or one that is already closed is ignored.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
