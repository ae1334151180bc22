/*
 * Holds the icon and name views of one topic row, so a recycled row is refilled without lookups.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TopicViewHolder
{

    public TopicViewHolder()
    {
    }

    public ImageView icon;
    public TextView name;
}
