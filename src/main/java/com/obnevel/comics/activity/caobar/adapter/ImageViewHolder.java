/*
 * Holds the image view that ImageGridAdapter reuses for recycled grid cells.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    ImageView image;
}
