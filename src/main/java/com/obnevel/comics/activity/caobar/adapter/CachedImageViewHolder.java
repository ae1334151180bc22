/*
 * Holds the grid cell's image view so CachedImageAdapter can skip findViewById on recycled cells.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.widget.ImageView;

class CachedImageViewHolder {
    ImageView image;
}
