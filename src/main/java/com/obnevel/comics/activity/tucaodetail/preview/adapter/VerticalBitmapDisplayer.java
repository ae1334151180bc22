package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.graphics.Bitmap;

/**
 * Sets the loaded bitmap straight on the target, with no transition of its own.
 */
public class VerticalBitmapDisplayer implements com.a.a.c.c.a {
    final VerticalPreviewAdapter adapter;

    public VerticalBitmapDisplayer(VerticalPreviewAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void a(Bitmap bitmap, com.a.a.c.e.a imageAware, com.a.a.c.a.g loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }

}
