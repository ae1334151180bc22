/*
 * Click handler that asks the tool-preview fragment to save the picture shown on its current page.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	
	final ToolPreviewFragment fragment;
	
	DownloadClickListener(ToolPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.saveImage();
	}
	
}
