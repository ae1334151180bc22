/*
 * Delayed task posted by showGifPanel that makes the fragment's gif panel visible.
 */
package com.obnevel.comics.my.view.caobarmsg;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;

class ShowGifLayoutTask implements Runnable {

	final CaobarMsgFragment fragment;
	
	ShowGifLayoutTask(CaobarMsgFragment frag) {
		fragment = frag;
	}
	@Override
	public void run() {
		CaoBarUtils.showView(fragment.gifLayout);
	}

}
