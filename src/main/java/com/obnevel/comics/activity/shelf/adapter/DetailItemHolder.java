/*
 * Holds the views of one chapter row so DownloadDetailAdapter looks them up once per inflated row
 * and then reuses them through the row's tag.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.widget.DownloadProgress;

class DetailItemHolder {
    final DownloadDetailAdapter adapter;
    DetailItemHolder(DownloadDetailAdapter downloadDetailAdapter) {
        adapter = downloadDetailAdapter;
    }
    public TextView nameText;
	public ImageView checkBox;
	public TextView sizeText;
	public DownloadProgress progress;
	public RelativeLayout itemLayout;
}
