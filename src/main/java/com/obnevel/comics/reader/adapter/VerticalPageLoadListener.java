/*
 * Switches one page's progress and error layouts as the image loader reports its load: completion
 * and cancellation hide the progress, and failure hides it and shows the error layout instead.
 */
package com.obnevel.comics.reader.adapter;

import android.graphics.Bitmap;
import android.view.View;

class VerticalPageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final VerticalPageAdapter adapter;
    private final PageViewHolder holder;

    VerticalPageLoadListener(VerticalPageAdapter adapter, PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Nothing to do on start, since instantiateItem already showed the progress at 0%.
     */
    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        holder.progressText.setText("100%");
        holder.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        holder.progressLayout.setVisibility(View.GONE);
    }
}
