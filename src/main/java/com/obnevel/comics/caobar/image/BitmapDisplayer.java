/*
 * Image-loader displayer that puts the loaded bitmap straight onto its target, with no animation
 * or transformation.
 */
package com.obnevel.comics.caobar.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class BitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // loadedFrom is not read, so memory, disk and network results all display the same way.
        imageAware.setImageBitmap(bitmap);
    }

}
