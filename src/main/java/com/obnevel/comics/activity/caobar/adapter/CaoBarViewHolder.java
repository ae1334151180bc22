/*
 * Caches the four row views that CaoBarAdapter fills on each bind.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 槽吧列表项的viewholder
 */
class CaoBarViewHolder {
    TextView name;
    TextView followTotal;
    TextView tucaoTotal;
    ImageView icon;
}
