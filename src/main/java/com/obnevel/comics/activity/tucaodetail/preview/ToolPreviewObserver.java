/*
 * Observer that forwards each preview state change to the tool-preview fragment, which updates its
 * indicator and toolbar from it.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewState;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateObserver;

class ToolPreviewObserver extends PreviewStateObserver {
	
	final ToolPreviewFragment fragment;
	
	ToolPreviewObserver(ToolPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStateChanged(PreviewState state) {
		fragment.onStateChanged(state);
	}
	
}
