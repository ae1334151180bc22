/*
 * Holds the three text views of a source title row, stored in the row's tag by
 * DownloadDetailAdapter.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.widget.TextView;

class DetailTitleHolder {
    final DownloadDetailAdapter adapter;
    DetailTitleHolder(DownloadDetailAdapter downloadDetailAdapter) {
        adapter = downloadDetailAdapter;
    }
    public TextView sourceNameText;
	public TextView chapterCountText;
    public TextView chapterSizeText;
}
