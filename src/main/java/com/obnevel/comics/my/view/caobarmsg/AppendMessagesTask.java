/*
 * Main-thread step after a non-empty message page arrives. It appends the page to the shared list,
 * pushes the list to the adapter, hides the empty-state layout, sets hasMore and rebuilds the
 * footer.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.view.View;

import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgRes;

class AppendMessagesTask implements Runnable {


	private final CaobarMsgRes res;
	final CaobarMsgFragment fragment;

	AppendMessagesTask(CaobarMsgFragment frag, CaobarMsgRes result) {
		fragment = frag;
		res = result;
	}

	@Override
	public void run() {
		fragment.messageList.addAll(res.data);
		fragment.adapter.setMsgList(fragment.messageList);
		fragment.extraLayout.setVisibility(View.GONE);
		// Pages are requested 20 at a time, so a shorter page is the last one. For example, 7
		// items set hasMore to false, while 20 items leave it true.
		if (res.data.size() < 20) {
			fragment.hasMore = false;
		} else {
			fragment.hasMore = true;
		}
		fragment.updateFooter();
	}
}
