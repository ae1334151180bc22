/*
 * Runs on the fragment's handler and adds one successful page to the managed grid.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.view.View;

import com.obnevel.comics.my.bean.mycaobar.MyMannagerCaobarRes;

class CaobarManagerUpdater implements Runnable {
	final CaobarManagerRequestListener listener;
	private final MyMannagerCaobarRes response;

	CaobarManagerUpdater(CaobarManagerRequestListener listener, MyMannagerCaobarRes response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		// Adds the page to the cells already loaded rather than replacing them, then refreshes the
		// grid and hides the status view.
		this.listener.fragment.adapter.addCaobars(response.data.content);
		this.listener.fragment.adapter.notifyDataSetChanged();
		this.listener.fragment.extralView.setVisibility(View.GONE);
	}
}
