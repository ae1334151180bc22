/*
 * Holds a row's cover view and label so getView avoids repeated lookups.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

/** 相册列表项
 * @class AlbumViewHolder
 */
class AlbumViewHolder {
    GifImageView image;
    TextView     info;
}
