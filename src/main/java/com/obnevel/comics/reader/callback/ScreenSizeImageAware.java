/*
 * Wraps an ImageView for Universal Image Loader but reports the device screen size, read once at
 * construction, as the view's size, so loads target screen dimensions rather than the view's
 * measured size.
 */
package com.obnevel.comics.reader.callback;

import android.content.Context;
import android.widget.ImageView;

public class ScreenSizeImageAware extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware {
    private int screenWidth;
    private int screenHeight;
    private Context context;

    public ScreenSizeImageAware(ImageView imageView) {
        super(imageView);
        // A null view leaves both sizes at 0.
        if (imageView != null) {
            context = imageView.getContext();

            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    @Override
    public int getHeight() {
        return screenHeight;
    }

    @Override
    public int getWidth() {
        return screenWidth;
    }

}
