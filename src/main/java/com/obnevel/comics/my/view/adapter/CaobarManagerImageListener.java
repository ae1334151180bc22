package com.obnevel.comics.my.view.adapter;

import android.graphics.Bitmap;

/**
 * Puts each loaded bitmap straight into the target view passed back by the loader.
 */
public class CaobarManagerImageListener implements com.a.a.c.c.a {
    final CaobarManagerAdapter adapter;

    public CaobarManagerImageListener(CaobarManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(Bitmap loadedImage, com.a.a.c.e.a imageAware, com.a.a.c.a.g loadedFrom) {
        imageAware.setImageBitmap(loadedImage);
    }
}
