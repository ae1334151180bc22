/*
 * Callback that InterestView fires with its text view on a double tap.
 */
package com.obnevel.comics.reader.view;

import android.view.View;

public interface OnDoubleClickListener {
	public void doubleClick(View v);
}
