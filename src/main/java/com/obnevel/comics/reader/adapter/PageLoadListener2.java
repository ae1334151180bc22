package com.obnevel.comics.reader.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Load-state callbacks for one page. They toggle the holder's progress and error layouts.
 */
class PageLoadListener2 implements com.a.a.c.f.a {
    final VerticalPageAdapter adapter;
    private final PageViewHolder holder;

    PageLoadListener2(VerticalPageAdapter adapter, PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        holder.progressText.setText("100%");
        holder.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(String s, View view, com.a.a.c.a.b reason) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(String s, View view) {
        holder.progressLayout.setVisibility(View.GONE);
    }
}
