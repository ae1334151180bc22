package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.graphics.Bitmap;

public class PreviewLoadListener implements com.a.a.c.c.a {

	final PreviewAdapter adapter;

	public PreviewLoadListener(PreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(Bitmap loadedImage, com.a.a.c.e.a imageAware, com.a.a.c.a.g loadedFrom) {
		// Puts the loaded bitmap straight onto its target view.
		imageAware.setImageBitmap(loadedImage);
	}

}
