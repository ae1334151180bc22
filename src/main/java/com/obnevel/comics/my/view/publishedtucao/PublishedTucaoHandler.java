/*
 * Shows the fragment's empty state when message 1 arrives; other what values are ignored.
 */
package com.obnevel.comics.my.view.publishedtucao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class PublishedTucaoHandler extends Handler {

	final PublishedTucaoFragment fragment;
	
	PublishedTucaoHandler(PublishedTucaoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:	// 无数据
			// Stops the loading indicator, sets the no_caobar_tucao text and hides the button so
			// only the message remains.
			fragment.extraView.setLoading(false);
			fragment.extraView.getTextView().setText(
					CaoBarUtils.getStringById(R.string.no_caobar_tucao));
			fragment.extraView.getButton().setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
}
