/*
 * Sets each loaded bitmap straight onto its target with no transition; CaobarManagerAdapter passes
 * itself in when it builds its image options.
 */
package com.obnevel.comics.my.view.adapter;

import android.graphics.Bitmap;

public class CaobarManagerImageListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final CaobarManagerAdapter adapter;

    public CaobarManagerImageListener(CaobarManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(loadedImage);
    }
}
