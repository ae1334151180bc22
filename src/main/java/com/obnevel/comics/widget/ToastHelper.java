/*
 * Keeps one Toast per helper and reuses it. configure changes that same toast's text and duration
 * before show displays it.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private Toast toast;
	
	public ToastHelper(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
	
	public Toast configure(int resId, int duration) {
		toast.setDuration(duration);
		toast.setText(resId);
		return toast;
	}
	
	public void show() {
		toast.show();
	}
	
}
