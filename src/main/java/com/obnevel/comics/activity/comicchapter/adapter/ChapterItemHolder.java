/*
 * Holds one chapter cell's name label and progress bar, plus the adapter that built it.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import android.widget.SeekBar;
import android.widget.TextView;

public class ChapterItemHolder {
	public TextView nameView;
	public SeekBar progressBar;
	final ChapterListAdapter owner;

	public ChapterItemHolder(ChapterListAdapter owner) {
		this.owner = owner;
	}

}
