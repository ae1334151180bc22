package com.obnevel.comics.activity.tucaodetail;

import com.obnevel.comics.caobar.tucao.bean.PictureData;

/**
 * What the next comment of TucaoDetailFragment answers: the tucao, and the comment and account
 * replied to (0 when the comment goes to the tucao itself).
 */
class ReplyTarget {
	int tucaoId;
	int caobarId;
	int commentId;
	int toAccountId;
	String toNick;
	String toPortrait;
	String state;
	String content;
	PictureData chartlet;

	final TucaoDetailFragment fragment;

	ReplyTarget(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}
}
