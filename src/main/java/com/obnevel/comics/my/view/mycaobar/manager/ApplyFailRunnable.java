/*
 * Posted to the fragment's handler when the agree-apply reply is not an ok MapResult; it closes
 * the progress dialog and shows the send-fail toast, leaving the list unchanged.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class ApplyFailRunnable implements Runnable {
	
	final CaobarHandleFragment fragment;
	
	ApplyFailRunnable(final CaobarHandleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.hideProgress();
		Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.send_fail), Toast.LENGTH_SHORT).show();
	}
}
