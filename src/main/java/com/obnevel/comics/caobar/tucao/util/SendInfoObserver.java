package com.obnevel.comics.caobar.tucao.util;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * Calls onSendInfo only for TucaoSendInfo data. Any other notification is dropped silently.
 */
public abstract class SendInfoObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof TucaoSendInfo) {
			onSendInfo((TucaoSendInfo) data);
		}
	}

	public abstract void onSendInfo(TucaoSendInfo sendInfo);
}
