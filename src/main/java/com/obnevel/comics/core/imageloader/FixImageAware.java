package com.obnevel.comics.core.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Reports a fixed target size to the image loader, so list and grid covers are decoded at the
 * thumbnail size whatever the view's own size.
 */
public class FixImageAware extends ImageViewAware {
    private final int width;
    private final int height;

    public FixImageAware(ImageView imageView, int width, int height) {
        super(imageView);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
