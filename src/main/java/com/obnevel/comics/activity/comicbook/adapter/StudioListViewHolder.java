/*
 * Holds the views of one studio list row, so getView can refill a recycled row without repeated
 * lookups.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StudioListViewHolder {

	StudioListViewHolder() {
	}

	ImageView cover;
	ImageView portrait;
	TextView name;
	TextView author;
	TextView latest;
	TextView groupName;
	LinearLayout groupLayout;
}
