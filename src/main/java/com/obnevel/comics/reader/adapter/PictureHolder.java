/*
 * Holds one picture row's views, namely the page number, the progress and error overlays and the
 * zoomable photo view, so that rebinding and the load callbacks reach them without lookups.
 */
package com.obnevel.comics.reader.adapter;

import android.view.View;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

class PictureHolder {
	View landItem;
	TextView pageText;
	View progressLayout;
	View errorLayout;
	PhotoView photoView;
	TextView progressText;
	final PictureListAdapter adapter;

	PictureHolder(PictureListAdapter adapter) {
		this.adapter = adapter;
	}
}
