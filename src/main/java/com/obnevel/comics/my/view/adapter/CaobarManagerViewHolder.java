/*
 * Caches the row views of the managed-caobar list so findViewById runs once per view.
 */
package com.obnevel.comics.my.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CaobarManagerViewHolder {
    ImageView icon;
    TextView name;
    TextView followCount;
    TextView tucaoCount;
    TextView reportCount;
    LinearLayout reportLayout;
}
