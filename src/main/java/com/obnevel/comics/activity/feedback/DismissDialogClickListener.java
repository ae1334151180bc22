/*
 * Click handler for the OK button of the commit dialog. It closes that dialog if it is still
 * showing and ignores a null one.
 */
package com.obnevel.comics.activity.feedback;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.base.utils.Log;

class DismissDialogClickListener implements View.OnClickListener{
		final FeedBackPageFragment fragment;
		private final Dialog dialog;
		DismissDialogClickListener(FeedBackPageFragment fragment, Dialog dialog){
			this.fragment = fragment;
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			Log.v(FeedBackPageFragment.TAG ,"onClick()");
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
