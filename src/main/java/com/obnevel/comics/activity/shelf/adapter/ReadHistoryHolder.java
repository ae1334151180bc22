/*
 * Caches the four views of a reading-history row for reuse through its tag.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ReadHistoryHolder {
	public ImageView coverView;
	public TextView nameText;
	public TextView authorText;
	public ImageView checkView;
}
