package com.obnevel.comics.activity.comicdetail.adapter;

import android.widget.TextView;

/**
 * Holds a row's five TextViews and is stored as the row view's tag by
 * ComicSourceListAdapter.getView.
 */
public class ComicSourceListAdapter$ViewHolder {
    public TextView tvSource;
    public TextView tvDate;
    public TextView tvLatest;
    public TextView tvLoadFlag;
    public TextView tvLoadCount;
}
