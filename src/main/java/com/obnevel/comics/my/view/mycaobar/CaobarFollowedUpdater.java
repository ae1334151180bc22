/*
 * Runs on the fragment's handler and adds one successful page to the followed list.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.view.View;

import com.obnevel.comics.my.bean.mycaobar.MyFollowedCaobarRes;

class CaobarFollowedUpdater implements Runnable {
	private final MyFollowedCaobarRes response;
	final CaobarFollowedRequestListener listener;

	CaobarFollowedUpdater(CaobarFollowedRequestListener listener, MyFollowedCaobarRes response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		// Appends the page to the rows already held, so pages build up in order, and then redraws
		// the list and hides the status view.
		this.listener.fragment.adapter.addCaobars(response.data.content);
		this.listener.fragment.adapter.notifyDataSetChanged();
		this.listener.fragment.extralView.setVisibility(View.GONE);
	}
}
