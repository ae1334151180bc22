/*
 * Caches the header row's views as the row view's tag. These run from the top layout used for the
 * profile click to the gif, single image and image grid views.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

class TucaoViewHolder {
	RelativeLayout layout;
	TextView nickView;
	TextView timeView;
	TextView contentView;
	ImageView portraitView;
	NoScrollGridView imageGridView;
	GifImageView gifView;
	ImageView simpleImageView;
}
