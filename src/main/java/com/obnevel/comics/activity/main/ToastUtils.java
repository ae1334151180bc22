/*
 * Builds one shared Toast from a ToastConfig, using a single centred TextView as its view, and
 * shows it on request. loadToastConfig must run before show, and each call replaces the previous
 * toast.
 */
package com.obnevel.comics.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wdq.sdfknvbhg.R;

/**
 * 吐司工具类
 * 
 */
public class ToastUtils {

	private static Toast toast;
	

	/**
	 * textColor and bgDrawable hold resource ids, textSize is in dp, and showTime is a Toast
	 * duration constant.
	 */
	public static class ToastConfig {
		public int toastWidth;
		public int toastHeight;
		public int toastGravity;
		public String text;
		public int textColor;
		public int textSize;
		public int showTime;
		public int bgDrawable;
		
	}

	/**
	 * @return the defaulToastConfig
	 */
	public static ToastConfig getDefaulToastConfig() {
		ToastConfig defaulToastConfig = new ToastConfig();
		defaulToastConfig.toastWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		defaulToastConfig.toastHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		defaulToastConfig.toastGravity = Gravity.CENTER;
		defaulToastConfig.text = "";
		defaulToastConfig.textColor = R.color.text_color_white;
		defaulToastConfig.textSize = 15;
		defaulToastConfig.showTime = Toast.LENGTH_SHORT;
		defaulToastConfig.bgDrawable = R.color.text_color_black;
		return defaulToastConfig;
	}

	@SuppressLint("ShowToast")
	public static void loadToastConfig(
			Context context, ToastConfig toastConfig) {
		
		toast = new Toast(context);
		
		TextView textView = new TextView(context);
		ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(
				toastConfig.toastWidth, toastConfig.toastHeight);
		textView.setLayoutParams(llp);

		textView.setGravity(Gravity.CENTER);
		textView.setText(toastConfig.text);
		// getColor resolves the resource id to a color value, so a raw ARGB value here would be
		// read as an id.
		textView.setTextColor(context.getResources().getColor(toastConfig.textColor));
		// Converted from dp to px and then truncated: 15 dp at density 1.5 gives 22.5, set as 22
		// px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, toastConfig.textSize, context
						.getResources().getDisplayMetrics()));
		textView.setBackgroundResource(toastConfig.bgDrawable);

		toast.setGravity(toastConfig.toastGravity, 0, 0);
		toast.setDuration(toastConfig.showTime);
		toast.setView(textView);
	}
	
	
	/** 显示已配置的吐司 */
	public static void show() {
		// Shows whatever toast the last loadToastConfig call built; the field stays null until the
		// first such call.
		toast.show();
	}

}
