/*
 * Posted when a message response is not ok or not a CaobarMsgRes. It stops the loading state,
 * shows the no-messages text and hides the retry button.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class NoCaobarMsgTask implements Runnable {
	
	final CaobarMsgFragment fragment;

	NoCaobarMsgTask(CaobarMsgFragment frag) {
		fragment = frag;
	}
	@Override
	public void run() {
		fragment.extraLayout.setLoading(false);
		fragment.extraLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.no_caobar_msg));
		fragment.extraLayout.getButton().setVisibility(View.GONE);
	}
}
