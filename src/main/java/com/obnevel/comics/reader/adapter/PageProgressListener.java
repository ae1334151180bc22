/*
 * Shows a page's load progress as a whole percent in its holder's progress text.
 */
package com.obnevel.comics.reader.adapter;

import android.view.View;

class PageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final VerticalPageAdapter adapter;
    private final PageViewHolder holder;

    PageProgressListener(VerticalPageAdapter adapter, PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String s, View view, int current, int total) {
        // A total of 0 shows 0% instead of dividing by zero; 50 of 200 gives 25.0, shown as 25%.
        float progress = total==0? 0 : ((float)current*100)/total;
        holder.progressText.setText(new StringBuilder().append((int)progress).append("%").toString());
    }
}
