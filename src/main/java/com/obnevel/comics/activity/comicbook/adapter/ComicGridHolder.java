/*
 * Holds the views of one comic grid cell, so a recycled cell is refilled without repeated lookups.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ComicGridHolder {

	public ComicGridHolder() {
	}

	public TextView edit;
	public TextView latest;
	public TextView name;
	public ImageView cover;
	public LinearLayout leftLayout;
}
