package com.obnevel.comics.caobar.image;

import android.graphics.Bitmap;

import com.a.a.c.a.g;

public class BitmapDisplayer implements com.a.a.c.c.a {

    /**
     * Sets the bitmap on the target unchanged; the load source is ignored.
     */
    @Override
    public void a(Bitmap bitmap, com.a.a.c.e.a imageAware, g loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }

}
