/*
 * Single callback, onLoad, which takes no arguments and returns nothing.
 */
package com.obnevel.comics.base.widget;

public interface LoadListener {
	void onLoad();
}
