/*
 * Callback that InterestView fires with a null view and 1 on close.
 */
package com.obnevel.comics.reader.view;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View v, int which);
}
