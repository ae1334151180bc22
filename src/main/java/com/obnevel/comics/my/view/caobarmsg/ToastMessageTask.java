/*
 * Shows the fragment's errorMessage as a short toast. The message is read when the task runs, not
 * when it is posted.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.widget.Toast;

class ToastMessageTask implements Runnable {


	final CaobarMsgFragment fragment;

	ToastMessageTask(CaobarMsgFragment frag) {
		fragment = frag;
	}
	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
	}

}
