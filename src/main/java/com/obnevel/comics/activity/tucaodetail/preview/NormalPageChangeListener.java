package com.obnevel.comics.activity.tucaodetail.preview;

/**
 * The page-change listener of NormalPreviewFragment's pager.
 */
class NormalPageChangeListener extends PreviewPageChangeListener {
	final NormalPreviewFragment fragment;

	NormalPageChangeListener(NormalPreviewFragment fragment) {
		this.fragment = fragment;
	}
}
