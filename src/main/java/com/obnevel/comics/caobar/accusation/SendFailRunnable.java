/*
 * Runs on the fragment's handler after a failed report: it closes the sending dialog and shows a
 * short failure toast, leaving any typed text in place for a retry.
 */
package com.obnevel.comics.caobar.accusation;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class SendFailRunnable implements Runnable {

	final CaobarAccusationFragment fragment;

	SendFailRunnable(CaobarAccusationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissDialog();
		Toast.makeText(fragment.getActivity(),
				CaoBarUtils.getStringById(R.string.send_fail),
				Toast.LENGTH_SHORT).show();
	}

}
