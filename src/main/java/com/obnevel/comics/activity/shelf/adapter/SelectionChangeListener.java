/*
 * Called by DownloadDetailAdapter after each check-box click changes checkedModels.
 */
package com.obnevel.comics.activity.shelf.adapter;

public interface SelectionChangeListener {
	public void onSelectionChanged();
}
