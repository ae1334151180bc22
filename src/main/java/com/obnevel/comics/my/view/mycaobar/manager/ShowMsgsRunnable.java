/*
 * Appends a fetched page to msgList, hands the list to the adapter and refreshes it, then hides
 * the placeholder and rebuilds the footer.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.view.View;

import com.obnevel.comics.my.view.mycaobar.manager.bean.CaobarHandleMsgRes;

class ShowMsgsRunnable implements Runnable {
	
	final CaobarHandleFragment fragment;
	private final CaobarHandleMsgRes result;
	
	ShowMsgsRunnable(final CaobarHandleFragment fragment, final CaobarHandleMsgRes result) {
		this.fragment = fragment;
		this.result = result;
	}
	
	@Override
	public void run() {
		fragment.msgList.addAll(result.data.content);
		fragment.adapter.setMsgList(fragment.msgList);
		fragment.adapter.notifyDataSetChanged();

		// A page of 20 keeps hasMore true so the next scroll asks again; e.g. 12 items set it
		// false and the footer shows no-more.
		if (result.data.content.size() < 20) {
			fragment.hasMore = false;
		} else {
			fragment.hasMore = true;
		}
		fragment.extralView.setVisibility(View.GONE);
		fragment.updateFooter();
	}
}
