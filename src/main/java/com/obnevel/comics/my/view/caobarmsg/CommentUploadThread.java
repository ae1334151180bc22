/*
 * Thread that builds the reply text and sends it. It replaces emoji spans in the input with text,
 * converts the result, stores it in the draft, and URL-encodes it for the comment API along with
 * the draft's target ids. The API was built with the fragment as its listener.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.text.Editable;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.caobar.emoji.EmojiConverter;
import com.obnevel.comics.caobar.emoji.EmojiText;

class CommentUploadThread extends Thread {
	final CaobarMsgFragment fragment;

	CommentUploadThread(CaobarMsgFragment frag) {
		fragment = frag;
	}

	@Override
	public void run() {
		Editable text = fragment.inputEdit.getEditableText();
		String content = EmojiText.replaceEmojiSpans(text, fragment.getActivity());
		fragment.replyDraft.content = EmojiConverter.getInstance(fragment.getActivity()).convert(content);
		fragment.commentApi.requestUploadComment(fragment.replyDraft.tucaoId, fragment.replyDraft.caobarId, fragment.replyDraft.commentId, fragment.replyDraft.accountId, CaoBarUtils.urlEncode(fragment.replyDraft.content),null,null);
	}
}
