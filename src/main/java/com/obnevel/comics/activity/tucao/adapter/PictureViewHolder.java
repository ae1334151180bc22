/*
 * Holds one grid cell's image, delete button, progress text and loading overlay in the view tag so
 * recycled cells skip lookups.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class PictureViewHolder {

    ImageView image;

    ImageButton deleteButton;

    TextView progressText;

    View loadingView;
}
