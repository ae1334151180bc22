/*
 * Passed to the image loader with each full-image request of the vertical preview, where it
 * receives progress counts for that download. It holds a reference to the adapter.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.view.View;

class VerticalProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final VerticalPreviewAdapter adapter;

    VerticalProgressListener(VerticalPreviewAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onProgressUpdate(String imgUrl, View view, int current, int total) {

    }
}
