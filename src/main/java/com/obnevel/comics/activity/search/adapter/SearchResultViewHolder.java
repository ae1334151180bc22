/*
 * Holds the cover, name and author views of one search-result row, plus the adapter that created
 * it, so getView can skip lookups when a row is reused.
 */
package com.obnevel.comics.activity.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultViewHolder {
    final SearchResultAdapter adapter;
    ImageView cover;
    TextView name;
    TextView author;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
