/*
 * Caches one screenshot row's text view for reuse across bindings.
 */
package com.obnevel.comics.reader.adapter;

import android.widget.TextView;

class ScreenshotHolder {
	final ScreenshotAdapter adapter;
	ScreenshotHolder(ScreenshotAdapter adater) {
		this.adapter = adater;
	}
	public TextView textView;
}
