/*
 * Input filter that caps the edited text at 280 bytes in GBK encoding. It drops characters from
 * the end of the incoming text, one per pass, until the resulting text fits, then returns the
 * trimmed incoming text.
 */
package com.obnevel.comics.activity.tucao;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 控制editext内输入内容的长度过滤器类
 * 
 */
class ContentLengthFilter implements InputFilter {
	final TucaoFragment fragment;
	ContentLengthFilter(TucaoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// 当前需要粘贴发送过来的字符串sourece，其中要选择替换到字符串dest的子字符串从dstart到dend
		CharSequence textASCII = source;
		boolean textLength = false;
		try {
			do {
				SpannableStringBuilder ssb = new SpannableStringBuilder(dest);
				// SpannableStringBuilder这个类是Editable的子类，而这个方法可以
				// 简单理解为取得dest的内容，然后对这些内容进行从dstart到dend的替换后变成一个
				// 新的Editable
				String replacedString = ssb.replace(dstart, dend,
						textASCII.subSequence(start, end)).toString();
				// In GBK, ASCII characters take one byte and Chinese characters take two, so the
				// cap is roughly 280 Latin or 140 Chinese characters.
				byte[] bc = replacedString.getBytes("GBK");
				// 取得当前新生成的字符串使用指定的编码方式，这里采用的是GBK方式
				int bytecount = bc.length;
				// 取得新生成字符串的假设各个字符变成字节存储时的转化后字节数
				if (bytecount > 280) {// 如果要替换到原来的字符串的文本转换成字节后，大于预设的最大限定字节，进行截取
					textLength = true;
					// Example: with 279 bytes already in the field, pasting "ab" gives 281 bytes.
					// end drops by one, only "a" is kept, and the result is exactly 280 bytes.
					end--;
					textASCII = textASCII.subSequence(start, end);
					// 注意Java标记的subSequence是从start到end-1的

				} else {// 否则就证明可以继续添加新内容
					textLength = false;
				}

			} while (textLength);// 如果上面执行了截取操作，就再循坏一次，判断一下长度是否合适，因为有可能截取了依然超过规定大小

		} catch (UnsupportedEncodingException e) {
			Log.e(TucaoFragment.TAG, "InputFilter has unsupportedEncodingException");
			// Returning an empty string rejects the whole insertion, leaving the field as it was.
			return "";
		}

		return textASCII;
		// textASCII作为对source截取后的结果返回出去
	}
}
