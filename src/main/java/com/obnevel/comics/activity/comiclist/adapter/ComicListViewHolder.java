/*
 * Caches a row's name, author and cover views, kept as its tag.
 */
package com.obnevel.comics.activity.comiclist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ComicListViewHolder
{
    public TextView nameView;

    public ImageView coverView;

    public TextView authorView;

}
