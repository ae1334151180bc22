package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.view.View;

/**
 * The progress body is empty, so the page's progress text is never updated.
 */
class VerticalProgressListener implements com.a.a.c.f.b {
    final VerticalPreviewAdapter adapter;

    VerticalProgressListener(VerticalPreviewAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void a(String imgUrl, View view, int current, int total) {

    }
}
