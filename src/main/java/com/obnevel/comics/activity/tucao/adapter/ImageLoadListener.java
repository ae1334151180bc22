/*
 * Universal Image Loader callback tied to one grid cell's progress text. Completion and failure
 * are handled the same way: both hide the progress text's parent view and call the adapter's
 * onImageLoadDone hook.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PictureGridAdapter adapter;

    private final TextView progressView;

    ImageLoadListener(PictureGridAdapter adapter, TextView progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        adapter.hideParent(progressView);
        adapter.onImageLoadDone();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        adapter.hideParent(progressView);
        adapter.onImageLoadDone();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Like onLoadingStarted, this one does not call onImageLoadDone.
        adapter.hideParent(progressView);
    }
}
