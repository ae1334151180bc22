/*
 * Runs on the fragment's handler after a successful report: it closes the sending dialog and shows
 * a short success toast.
 */
package com.obnevel.comics.caobar.accusation;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class SendSuccessRunnable implements Runnable {

	final CaobarAccusationFragment fragment;

	SendSuccessRunnable(CaobarAccusationFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void run() {
		fragment.dismissDialog();
		Toast.makeText(fragment.getActivity(),
				CaoBarUtils.getStringById(R.string.send_success),
				Toast.LENGTH_SHORT).show();
		// Clears only the custom-reason field, while the reason field keeps the text that was just
		// sent.
		fragment.otherContent.setText("");
	}
}
