/*
 * Caches one bookmark row's text and delete views so recycled rows skip lookups.
 */
package com.obnevel.comics.reader.adapter;

import android.view.View;
import android.widget.TextView;

class BookmarkHolder {
	final BookmarkAdapter adapter;
	BookmarkHolder(BookmarkAdapter adater) {
		this.adapter = adater;
	}
	TextView textView;
	View deleteView;
}
