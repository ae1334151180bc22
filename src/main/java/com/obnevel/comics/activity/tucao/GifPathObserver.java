/*
 * Controller observer that passes the GIF path of type-4 model updates to the TucaoFragment's
 * showGif and ignores every other type.
 */
package com.obnevel.comics.activity.tucao;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController.UIObserver;

class GifPathObserver extends UIObserver {
	final TucaoFragment fragment;
	GifPathObserver(TucaoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void update(PhotoModel photoModel) {
		if (photoModel.type == 4)
			fragment.showGif(photoModel.gifPath);
	}
}
