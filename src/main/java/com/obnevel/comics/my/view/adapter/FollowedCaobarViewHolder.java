/*
 * Caches the row views of the followed-caobar list for reuse.
 */
package com.obnevel.comics.my.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FollowedCaobarViewHolder {
    ImageView icon;
    TextView name;
    TextView followCount;
    TextView tucaoCount;
}
