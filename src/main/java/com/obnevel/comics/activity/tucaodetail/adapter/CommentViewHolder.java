/*
 * Holds the comment row's ItemLayout, stored as the row view's tag for reuse.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import com.obnevel.comics.widget.ItemLayout;

class CommentViewHolder {
	ItemLayout itemLayout;
}
