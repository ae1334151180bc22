package com.obnevel.comics.activity.comicbook.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Both overrides only delegate to super with the same arguments.
 */
class TopicImageListener extends com.a.a.c.f.c
{

    TopicImageListener(TopicListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void a(String s, View view)
    {
        super.a(s, view);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        super.a(s, view, bitmap);
    }

    final TopicListAdapter adapter;
}
