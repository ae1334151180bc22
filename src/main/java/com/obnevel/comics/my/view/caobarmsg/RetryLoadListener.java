/*
 * Retry button handler. It resets paging to page 1 and asks again for the first 20 messages for
 * the stored user id.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.view.View;

class RetryLoadListener implements View.OnClickListener {
    final CaobarMsgFragment fragment;

    RetryLoadListener(CaobarMsgFragment fragment) {
        this.fragment = fragment;
    }
    @Override
	public void onClick(View v) {
		fragment.page = 1;
		fragment.caobarMsgApi.requestCaobarMsgData(fragment.userId, fragment.page, 20);
	}
}
