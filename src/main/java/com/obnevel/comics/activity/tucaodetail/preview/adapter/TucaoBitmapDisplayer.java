/*
 * Final display step for the comment preview's image loads: it puts the decoded bitmap straight
 * onto the target view, with no fade or other effect, whatever source the loader used.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.graphics.Bitmap;

public class TucaoBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final TucaoCommentPreviewAdapter adapter;

    public TucaoBitmapDisplayer(TucaoCommentPreviewAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }

}
