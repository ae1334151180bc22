/*
 * Click handler that finishes the activity hosting the given tool-preview fragment, closing the
 * preview screen.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ToolPreviewFragment fragment;
	
	BackClickListener(ToolPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
	
}
