/*
 * Posted by hiddenDialogBK. It reads fragment.dialogProgress when it runs, so it closes whichever
 * progress dialog is current at that moment.
 */
package com.obnevel.comics.activity.feedback;

class DismissProgressRunnable implements Runnable{

		final FeedBackPageFragment fragment;

		DismissProgressRunnable(FeedBackPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (fragment.dialogProgress != null && fragment.dialogProgress.isShowing()) {
				fragment.dialogProgress.dismiss();
			}
		}
		
	}
