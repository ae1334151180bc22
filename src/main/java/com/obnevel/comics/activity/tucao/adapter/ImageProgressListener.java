/*
 * Writes a cell's download progress into its progress text as a whole percentage.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.view.View;
import android.widget.TextView;

class ImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final PictureGridAdapter adapter;

    private final TextView progressView;

    ImageProgressListener(PictureGridAdapter adapter, TextView progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Example: current 512 of total 2048 gives 512 * 100 / 2048 = 25.0, shown as "25%". Float
        // math keeps current * 100 from overflowing; a total of 0 gives infinity or NaN, which the
        // int cast turns into Integer.MAX_VALUE or 0.
        progressView.setText(new StringBuilder((int) ((float) current * 100.0F / (float) total)+"").append("%").toString());
    }

}
