/*
 * Single callback, onRefresh, which takes no arguments and returns nothing.
 */
package com.obnevel.comics.base.widget;

public interface RefreshListener {
	void onRefresh();
}
