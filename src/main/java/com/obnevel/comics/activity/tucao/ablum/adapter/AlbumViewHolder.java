/*
 * Holds a list row's cover and label views, stored as the row's tag.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	ImageView coverView;
	TextView infoView;
}
