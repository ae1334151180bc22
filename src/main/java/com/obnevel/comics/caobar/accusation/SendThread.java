/*
 * Background thread that makes one report call with the fragment's current target ids, type and
 * reason.
 */
package com.obnevel.comics.caobar.accusation;

class SendThread extends Thread {

	final CaobarAccusationFragment fragment;

	SendThread(CaobarAccusationFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 调用举报接口,发送相关数据
		fragment.api.report(fragment.targetId, fragment.toAccountId,
				fragment.caobarId, fragment.accusationType, fragment.reason);
	}

}
