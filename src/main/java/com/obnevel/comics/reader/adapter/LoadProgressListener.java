/*
 * Shows a picture's download progress as a whole percentage in its row's progress text.
 */
package com.obnevel.comics.reader.adapter;

import android.view.View;

class LoadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	final PictureListAdapter adapter;
	private final PictureHolder holder;

	LoadProgressListener(PictureListAdapter adapter, PictureHolder holder) {
		this.adapter = adapter;
		this.holder = holder;

	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {

		String text = "0";
		// A zero total would divide by zero, so 0 is shown instead. Otherwise 350 of 1000 gives
		// 35, with the fraction dropped.
		if (total == 0) {
			text = "0";
		} else {
			text = String.valueOf((int) (current * 100.0f / total));
		}
		holder.progressText.setText(text + "%");
	}

}
