/*
 * Overlays a full-screen GIF view on the app window through WindowManager; show adds it, hide
 * removes it, and getGifView exposes the GifImageView for the caller to fill.
 */
package com.obnevel.comics.caobar.tucao.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wdq.sdfknvbhg.R;

import pl.droidsonroids.gif.GifImageView;

public class GifPreviewPopup {

	private WindowManager windowManager;
	private View view;
	private WindowManager.LayoutParams layoutParams;
	private Context context;
	private boolean visible;
	private GifImageView gifView;

	public GifPreviewPopup(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.gifpre_view, null);
		gifView = (GifImageView) view.findViewById(R.id.gif_pre);
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();  
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; 
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.format = PixelFormat.RGBA_8888;   
		// The window takes neither focus nor touches, so input keeps going to the window beneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.x = 0;
		layoutParams.y = 0;
	}

	public void show() {
		// Calls must alternate show and hide: the WindowManager rejects adding a view that is
		// already attached or removing one that is not.
		windowManager.addView(view, layoutParams); 
		visible = true;
	}

	public GifImageView getGifView() {
		return gifView;
	}
	
	/**
	 * 移除
	 */
	public void hide() {
		windowManager.removeView(view); 
		visible = false;
	}

}
