/*
 * Posted when the first page comes back empty. It stops the empty-state layout's loading state,
 * shows the no-messages text and hides its retry button.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class NoCaobarMsgListTask implements Runnable {

	final CaobarMsgFragment fragment;

	NoCaobarMsgListTask(CaobarMsgFragment frag) {
		fragment = frag;
	}
	@Override
	public void run() {
		fragment.extraLayout.setLoading(false);
		fragment.extraLayout.getTextView().setText(
				CaoBarUtils.getStringById(R.string.no_caobar_msg));
		fragment.extraLayout.getButton().setVisibility(View.GONE);
	}
}
