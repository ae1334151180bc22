/*
 * Receives each check-box toggle from ReadHistoryAdapter with the new checked state and the comic.
 */
package com.obnevel.comics.activity.shelf.adapter;

import com.obnevel.comics.core.bean.ComicsDetail;

public interface ReadHistoryCheckListener {
	public void OnItemChecked(boolean checked,ComicsDetail item);
}
