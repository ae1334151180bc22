/*
 * Holds a grid cell's thumbnail, check icon and mask views.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.widget.ImageView;

class DetailViewHolder {
	ImageView selectedIcon;
	ImageView maskIcon;
	ImageView imageView;
}
