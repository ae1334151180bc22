/*
 * UIL displayer that puts the loaded bitmap straight into its target view with no animation,
 * whatever the source: memory, disc or network.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.graphics.Bitmap;

public class PreviewLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	final PreviewAdapter adapter;

	public PreviewLoadListener(PreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(loadedImage);
	}

}
