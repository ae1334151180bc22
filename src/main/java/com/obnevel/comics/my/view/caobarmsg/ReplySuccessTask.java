/*
 * After a successful reply it shows a toast and swaps in a fresh draft, so the old target ids are
 * not reused. It then clears the input and hides the input panel.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class ReplySuccessTask implements Runnable {

	final CaobarMsgFragment fragment;

	ReplySuccessTask(CaobarMsgFragment frag) {
		fragment = frag;
	}
	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.reply_success), Toast.LENGTH_SHORT).show();
		fragment.replyDraft = new ReplyDraft(fragment);
		fragment.inputEdit.setText("");
		fragment.hideInputPanel();
	}

}
