/*
 * Callbacks from ReaderViewPage when a swipe pushes past the first or last page.
 */
package com.obnevel.comics.widget;

public interface PageBoundListener {
	void onReachTop();
	void onReachBottom();
}
