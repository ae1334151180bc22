package com.obnevel.comics.activity.tucaodetail.preview;

/**
 * The page-change listener of LandPreviewFragment's pager.
 */
class LandPageChangeListener extends PreviewPageChangeListener {
	final LandPreviewFragment fragment;

	LandPageChangeListener(LandPreviewFragment fragment) {
		this.fragment = fragment;
	}
}
