/*
 * Callbacks from ReaderListView when a drag reaches the list's top or bottom edge.
 */
package com.obnevel.comics.widget;

public interface ListBoundListener {
	void onReachTop();
	void onReachBottom();
}
