/*
 * Converts between text with emoji markers and styled text. buildCommentText lays out a "user 回复
 * reply : content" line, colours the names and swaps [e]name[/e] markers for inline images.
 * replaceEmojiSpans goes the other way and turns emoji image spans back into Unicode characters
 * through toUnicodeString. Both sides find drawables by name in the app package, using an emoji_
 * prefix.
 */
package com.obnevel.comics.caobar.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.util.ImageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiText {

	/*
	 * 构造带 emoji 效果的文本。
	 */

	public static SpannableStringBuilder buildCommentText(String userName,
			String replyUserName, String content, int colorId,
			Context context) {
		StringBuffer contentBuffer = new StringBuffer();
		int start = 0;
		int end = 0;
		int start2 = 0;
		int end2 = 0;
		if (!TextUtils.isEmpty(userName)) {
			// Offsets are taken on the raw buffer, and end reaches one past the name to take in
			// the following space; userName "Tom" gives end 4 and colours "Tom ".
			end = userName.length() + 1;
			contentBuffer.append(userName);
			if (!TextUtils.isEmpty(replyUserName)) {
				contentBuffer.append(" 回复 ");
				// For "Tom 回复 Ann : " start2 is 7 and end2 is 13, so the colour covers "Ann : ".
				start2= contentBuffer.toString().length();
				contentBuffer.append(replyUserName).append(" : ");
				end2 = contentBuffer.toString().length();
			}else {
				contentBuffer.append(" : ");
			}
		}
		content = TextUtils.isEmpty(content)?"":content;
		contentBuffer.append(content);
		// The lazy .*? makes two markers on one line match separately instead of as one long run.
		Pattern iconPattern = Pattern.compile("\\[e\\](.*?)\\[/e\\]");

		Resources res = context.getResources();
		String iconText = contentBuffer.toString();
		iconText = EmojiConverter.getInstance(context).convert(iconText);
		Matcher matcher = iconPattern.matcher(iconText);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				iconText);

		if (!TextUtils.isEmpty(userName)) {
			spannableStringBuilder.setSpan(new ForegroundColorSpan(ComicsApplication.getAppContext().getResources().getColor(colorId)),
					start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (!TextUtils.isEmpty(replyUserName)) {
			spannableStringBuilder.setSpan(new ForegroundColorSpan(ComicsApplication.getAppContext().getResources().getColor(colorId)),
					start2, end2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		while (matcher.find()) {
			String iconName = matcher.group();
			try {
				// The name is taken between the first ] and the last [ of the match; [e]smile[/e]
				// looks up drawable emoji_smile, and a result of 0 leaves the marker as plain
				// text.
				int resId = res
						.getIdentifier(
								"emoji_"
										+ iconName.substring(
												iconName.indexOf("]") + 1,
												iconName.lastIndexOf("[")),
								"drawable", context.getPackageName());
				if (resId != 0) {
					Drawable drawable = res
							.getDrawable(resId);
					// Fixed at 20dp square, converted to pixels by ImageUtils.
					drawable.setBounds(0, 0,
							ImageUtils.dpToPx(20), ImageUtils.dpToPx(20));
					ImageSpan span = new ImageSpan(
							drawable);
					spannableStringBuilder.setSpan(span,
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
				// Any failure ends the scan, so markers after it stay as raw text.
				break;
			}
		}
		return spannableStringBuilder;
	}

	public static String replaceEmojiSpans(CharSequence editable, Context context) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
		ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, editable.length(),
				ImageSpan.class);
		for (int i = 0; i < imageSpans.length; i++) {
			ImageSpan span = imageSpans[i];
			String source = span.getSource();
			// Positions are read again on each pass because earlier replacements shift the text
			// that follows them.
			int start = spannableStringBuilder.getSpanStart(span);
			int end = spannableStringBuilder.getSpanEnd(span);
			
			if(source.contains("emoji")){
				spannableStringBuilder.replace(start, end, toUnicodeString(source));
			}
		}
		// Drops the remaining spans so that only plain characters are returned.
		spannableStringBuilder.clearSpans();
		return spannableStringBuilder.toString();
	}

	/**
	 * Unicode编码转String字符串
	 * */
	private static String toUnicodeString(String unicodeStr) {
		// Drops everything up to the first underscore. Six or more remaining characters are read
		// as two underscore-joined hex code points, so emoji_0041_0042 gives "AB"; anything
		// shorter is read as one, so emoji_41 gives "A".
		unicodeStr = unicodeStr.substring(unicodeStr.indexOf("_")+1);
		char[] code;
		if (unicodeStr.length() >= 6) {
			String[] unicodeStrs = unicodeStr.split("_");
			char[] temp1 = Character.toChars(Integer.parseInt(unicodeStrs[0],
					16));
			char[] temp2 = Character.toChars(Integer.parseInt(unicodeStrs[1],
					16));
			code = new char[temp1.length + temp2.length];
			for (int i = 0; i < temp1.length; i++) {
				code[i] = temp1[i];
			}
			for (int i = temp1.length; i < code.length; i++) {
				code[i] = temp2[i - temp1.length];
			}
		} else {
			code = Character.toChars(Integer.parseInt(unicodeStr, 16));
		}

		return new String(code);
	} 
}
