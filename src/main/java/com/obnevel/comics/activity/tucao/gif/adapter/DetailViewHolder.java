/*
 * Keeps a grid cell's image, selection mark and mask views for reuse.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

class DetailViewHolder {
    GifImageView image;
    ImageView selectedView;
    ImageView maskView;
}
