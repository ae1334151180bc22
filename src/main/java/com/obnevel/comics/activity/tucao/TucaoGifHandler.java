/*
 * Handler bound to the GIF fragment whose handleMessage ignores every message, so sending to it
 * has no effect.
 */
package com.obnevel.comics.activity.tucao;

import android.os.Handler;
import android.os.Message;

class TucaoGifHandler extends Handler{
	final TucaoGifFragment fragment;
	TucaoGifHandler(TucaoGifFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		}
	}
}
