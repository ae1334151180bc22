package com.obnevel.comics.activity.tucaodetail.preview;

/**
 * The page-change listener of VerticalPreviewFragment's pager.
 */
class VerticalPageChangeListener extends PreviewPageChangeListener {
	final VerticalPreviewFragment fragment;

	VerticalPageChangeListener(VerticalPreviewFragment fragment) {
		this.fragment = fragment;
	}
}
