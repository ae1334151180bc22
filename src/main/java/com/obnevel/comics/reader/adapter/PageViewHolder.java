/*
 * Keeps the child views of one inflated page, stored as that view's tag so a pooled page is reused
 * without new lookups.
 */
package com.obnevel.comics.reader.adapter;

import android.view.View;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

class PageViewHolder {
    final VerticalPageAdapter adapter;

    View progressLayout;
    TextView progressText;
    TextView pageText;
    View errorLayout;
    PhotoView photoView;

    PageViewHolder(VerticalPageAdapter adapter) {
        this.adapter = adapter;
    }
}
