/*
 * Helpers for HTML emoji tags. buildEmojiTag writes an img tag whose src is emoji_ plus the name,
 * and the getter from createImageGetter resolves that src to a drawable. getEmojiResId finds the
 * same resource id, which is 0 when it is absent.
 */
package com.obnevel.comics.caobar.emoji;

import android.content.Context;
import android.text.Html;

public class EmojiUtils {
	public static Html.ImageGetter createImageGetter(Context context) {
		return new EmojiImageGetter(context);
	}

	/**
	 * 
	 * 获取表情图标对应的 resource ID。
	 */
	public static Integer getEmojiResId(String source, Context context) {

		int resourceId = context.getResources().getIdentifier("emoji_" + source,
				"drawable", context.getPackageName());

		return resourceId;
	}

	/**
	 * 
	 * 构造 HTML 表情图标标签。
	 */
	public static String buildEmojiTag(String source) {
		StringBuffer imgTag = new StringBuffer();
		imgTag.append("<");
		imgTag.append("img src=\"");
		imgTag.append("emoji_");
		imgTag.append(source);
		imgTag.append("\">");

		return imgTag.toString();
	}
}
