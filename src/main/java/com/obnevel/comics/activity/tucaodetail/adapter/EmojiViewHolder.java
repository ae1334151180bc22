/*
 * Holds an emoji cell's ImageView, stored as the cell view's tag for reuse.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.widget.ImageView;

class EmojiViewHolder {
	ImageView imageView;
}
