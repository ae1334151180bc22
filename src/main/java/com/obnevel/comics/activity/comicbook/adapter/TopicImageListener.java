/*
 * Image loading listener created per bind by TopicListAdapter. Both overrides call the library
 * superclass, so loading behaves as SimpleImageLoadingListener does.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.graphics.Bitmap;
import android.view.View;

class TopicImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

    TopicImageListener(TopicListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
        super.onLoadingStarted(s, view);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(s, view, bitmap);
    }

    final TopicListAdapter adapter;
}
