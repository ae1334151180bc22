package com.obnevel.comics.activity.tucao.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

class ImageLoadListener implements com.a.a.c.f.a {

    final PictureGridAdapter adapter;

    private final TextView progressView;

    ImageLoadListener(PictureGridAdapter adapter, TextView progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void a(String imageUri, View view) {
        adapter.onImageLoadDone();
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        // Hides the parent container of the progress text, not just the text.
        adapter.hideParent(progressView);
        adapter.onImageLoadDone();
    }

    @Override
    public void a(String imageUri, View view, com.a.a.c.a.b reason) {
        adapter.hideParent(progressView);
        adapter.onImageLoadDone();
    }

    @Override
    public void b(String imageUri, View view) {
        // Unlike the other callbacks, this one does not call onImageLoadDone.
        adapter.hideParent(progressView);
    }
}
