package com.obnevel.comics.activity.studio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a list row's child views so getView skips repeated lookups.
 */
class ViewHolder
{
	TextView nameView;
	TextView authorView;
	TextView latestView;
	ImageView coverView;
}
