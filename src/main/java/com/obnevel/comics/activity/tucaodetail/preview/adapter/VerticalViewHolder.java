/*
 * Caches one vertical preview page's child views. They are looked up once at inflation and stored
 * as the page view's tag, so reused views skip the lookups.
 */
package com.obnevel.comics.activity.tucaodetail.preview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

class VerticalViewHolder {
    View progressLayout;
    View photoLayout;
    TextView progressText;
    TextView pageText;
    PhotoView photoView;
    ImageView fontView;

}
