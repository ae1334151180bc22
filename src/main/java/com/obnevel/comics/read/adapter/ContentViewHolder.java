/*
 * Caches a content row's cover, name, author and latest views.
 */
package com.obnevel.comics.read.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*** 内容 */
class ContentViewHolder {
	ImageView cover;
	TextView name;
	TextView author;
	TextView latest;
}
