/*
 * Turns the edit box's text into the outgoing comment. Emoji spans become text, EmojiConverter
 * converts the result, and a leading replyText is removed. The url-encoded content is then sent
 * with replyTarget's ids.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.text.Editable;
import android.text.TextUtils;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.caobar.emoji.EmojiConverter;
import com.obnevel.comics.caobar.emoji.EmojiText;

class UploadCommentRunnable implements Runnable {
	final TucaoDetailFragment fragment;

	UploadCommentRunnable(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Editable edit = fragment.editText.getEditableText();
		String textView = EmojiText.replaceEmojiSpans(edit,
				fragment.getActivity());
		String text = EmojiConverter.getInstance(fragment.getActivity())
				.convert(textView);

		// After the run, replyTarget.content holds the stripped, unencoded text that was sent.
		fragment.replyTarget.content = text;
		// strip the reply prefix from the text that is sent
		if (!TextUtils.isEmpty(fragment.replyTarget.content)
				&& !TextUtils.isEmpty(fragment.replyText)) {
			// only the leading occurrence of replyText is dropped.
			if (fragment.replyTarget.content.startsWith(fragment.replyText)) {
				// For example, replyText "@ann " and content "@ann hi" leave "hi". Text that lacks
				// the prefix is sent whole.
				fragment.replyTarget.content = fragment.replyTarget.content.substring(
						fragment.replyText.length());
			}
		}

		fragment.ensureRequestIds();

		fragment.commentApi.requestUploadComment(fragment.replyTarget.tucaoId,
				fragment.replyTarget.caobarId, fragment.replyTarget.commentId,
				fragment.replyTarget.toAccountId,
				CaoBarUtils.urlEncode(fragment.replyTarget.content), null, null);
	}
}
