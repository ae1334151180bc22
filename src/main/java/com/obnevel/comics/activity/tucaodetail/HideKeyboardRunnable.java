/*
 * Makes the fragment's gifLayout visible when run, the reverse of the hide that
 * KeyboardHideTouchListener does.
 */
package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;

class HideKeyboardRunnable implements Runnable {
	final TucaoDetailFragment fragment;

	HideKeyboardRunnable(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CaoBarUtils.showView(fragment.gifLayout);
	}
}
