/*
 * Turns the result codes posted by CaobarFollowedRequestListener into status text on the
 * fragment's ExtralViewLayout. It runs on the looper the fragment's handler was created with, and
 * it ignores any other code.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

/**
 * Shows the followed tab's status text. what 2 means load failure and 3 means nothing followed;
 * both hide the retry button.
 */
class CaobarFollowedHandler extends Handler {
	final CaobarFollowedFragment fragment;

	CaobarFollowedHandler(CaobarFollowedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each case first stops the loading indicator and then sets the text, so the status view
		// shows a message and not a spinner.
		switch (msg.what) {
		default:
			break;
		case 2:
			this.fragment.extralView.setLoading(false);
			this.fragment.extralView.getTextView().setText(CaoBarUtils.getStringById(R.string.load_data_fail));
			this.fragment.extralView.getButton().setVisibility(View.GONE);
			break;
		case 3:
			this.fragment.extralView.setLoading(false);
			this.fragment.extralView.getTextView().setText(CaoBarUtils.getStringById(R.string.no_caobar_follow));
			this.fragment.extralView.getButton().setVisibility(View.GONE);
			break;
		}
	}
}
