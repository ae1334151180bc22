package com.obnevel.comics.base.widget;

/**
 * The name some lists implement; it is PullListView's LoadListener.
 */
public interface OnLoadListener extends LoadListener {
}
