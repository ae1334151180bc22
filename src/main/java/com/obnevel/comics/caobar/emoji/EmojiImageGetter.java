/*
 * Html.ImageGetter that treats each img tag's src as a drawable resource name in the app package
 * and returns that drawable with its bounds fixed at 52 by 52 pixels.
 */
package com.obnevel.comics.caobar.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter {
	private final Context context;

	EmojiImageGetter(Context context) {
		this.context = context;
	}

	/* 自定义的表情匹配器 */
	@Override
	public Drawable getDrawable(String source) {
		/* 由表情图标名获取对应的 resource ID */
		System.out.println("source =" +source);
		int resourceId = context.getResources().getIdentifier(source,
				"drawable", context.getPackageName());

		Drawable emoji = context.getResources().getDrawable(resourceId);
		emoji.setBounds(0, 0, 52, 52);

		return emoji;
	}
}
