/*
 * Passed to the image loader with each full-image request of the land preview, where it receives
 * progress counts for that download. It holds a reference to the adapter.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.view.View;

class LandProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final LandPreviewAdapter adapter;

    LandProgressListener(LandPreviewAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onProgressUpdate(String imgUrl, View view, int current, int total) {

    }
}
