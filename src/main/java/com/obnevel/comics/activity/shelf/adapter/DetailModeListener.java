/*
 * Turns a mode change on a chapter row's progress control into a download state change for the
 * row's LoaderModel. Mode 2 pauses the download and mode 1 starts it. Any other mode is ignored.
 */
package com.obnevel.comics.activity.shelf.adapter;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.obnevel.comics.widget.ModeChangeListener;

class DetailModeListener implements ModeChangeListener {
	final DownloadDetailAdapter adapter;
	private final LoaderModel model;
	DetailModeListener(DownloadDetailAdapter downloadDetailAdapter, LoaderModel curModel) {
		adapter = downloadDetailAdapter;
		model = curModel;
	}
	@Override
	public void onModeChanged(int modeIndex) {
		/*2 下载暂停*/
		if(modeIndex==2){
			// The model's state is set before LoaderManager is called, so a rebind of the row in
			// between already shows the new state.
			model.loadeState = LoaderModel.STATE_LOADER_PAUSE;
			LoaderManager.pauseLoaderState(model);
		}else if(modeIndex==1){
			/*1 下载进行时*/
			model.loadeState = LoaderModel.STATE_LOADER_START;
			LoaderManager.startLoaderState(model, new ModeStartCallback(this));
		}
	}
}
