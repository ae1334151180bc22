package com.obnevel.comics.caobar.emoji;

import android.content.Context;

import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情转换：把文本中的表情字符转成 [e]编码[/e]，编码即表情图标 emoji_编码 的名字
 * （如 1f604，两个码点时为 0023_20e3）。表情表来自资源 emoji_people。
 */
public class EmojiConverter {

	private static EmojiConverter instance;
	private final HashMap<String, ArrayList<String>> emojiMap = new HashMap<String, ArrayList<String>>();
	/** 表情字符 -> 编码 */
	private final HashMap<String, String> codes = new HashMap<String, String>();

	private EmojiConverter(Context context) {
		ArrayList<String> people = new ArrayList<String>(Arrays.asList(context.getResources()
				.getStringArray(R.array.emoji_people)));
		emojiMap.put("people", people);
		for (String code : people) {
			StringBuilder text = new StringBuilder();
			for (String point : code.split("_")) {
				text.appendCodePoint(Integer.parseInt(point, 16));
			}
			codes.put(text.toString(), code);
		}
	}

	public static synchronized EmojiConverter getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiConverter(context.getApplicationContext());
		}
		return instance;
	}

	public HashMap<String, ArrayList<String>> getEmojiMap() {
		return emojiMap;
	}

	/**
	 * 表情字符转为 [e]编码[/e]，其余文本（包括已转换的编码）不变
	 */
	public String convert(String text) {
		if (text == null) {
			return null;
		}
		for (Map.Entry<String, String> entry : codes.entrySet()) {
			text = text.replace(entry.getKey(), "[e]" + entry.getValue() + "[/e]");
		}
		return text;
	}
}
