/*
 * Mutable holder for one reply: its target ids, the last emoji name and the converted text
 * content.
 */
package com.obnevel.comics.my.view.caobarmsg;

class ReplyDraft {

	public long accountId;
	public String emoji;
	public int caobarId;
	public int commentId;
	public int tucaoId;
	public String content;
	
	final CaobarMsgFragment fragment;
	
	ReplyDraft(CaobarMsgFragment frag) {
		fragment = frag;
	}
}
