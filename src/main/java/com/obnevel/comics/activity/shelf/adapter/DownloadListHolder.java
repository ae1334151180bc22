/*
 * Caches the six views of a downloaded-comic row so DownloadListAdapter looks them up only once
 * per inflated row.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadListHolder {
	public ImageView coverView;
	public TextView nameText;
	public TextView authorText;
	public TextView downloadedText;
	public ImageView checkView;
	public LinearLayout chapterLayout;
}
