/*
 * Keeps a management cell's image and delete icon for reuse.
 */
package com.obnevel.comics.activity.tucao.gif.adapter;

import android.widget.ImageView;

class ManagementViewHolder {
    ImageView image;
    ImageView deleteView;
}
