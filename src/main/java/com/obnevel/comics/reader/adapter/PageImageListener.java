/*
 * Displayer the image loader calls to put a decoded bitmap on a page's image view. Both branches
 * set the bitmap the same way, and the adapter's mode only changes which line is logged.
 */
package com.obnevel.comics.reader.adapter;

import android.graphics.Bitmap;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.callback.ImageLoadHelper;

class PageImageListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final VerticalPageAdapter adapter;

    PageImageListener(VerticalPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageView, com.nostra13.universalimageloader.core.assist.LoadedFrom loadInfo) {
        // A null or recycled bitmap is skipped, since a recycled bitmap cannot be drawn.
        if (bitmap == null || bitmap.isRecycled()) return;
        if (adapter.mode == ImageLoadHelper.MODE_SMALL) {
            Log.i("VerticalPageAdapter", "mImageLoaderModel == ReaderImageLoader.LOADER_CUT_CHECK fail.");
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            Log.i("VerticalPageAdapter", "mImageLoaderModel != ReaderImageLoader.LOADER_CUT_CHECK");
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
