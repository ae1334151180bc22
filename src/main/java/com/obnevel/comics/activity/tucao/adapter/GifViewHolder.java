/*
 * Keeps the cell's ImageView in the view tag so recycled cells skip findViewById.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.widget.ImageView;

class GifViewHolder {
    ImageView image;
}
