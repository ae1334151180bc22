/*
 * Controller observer that forwards only type-3 model updates to the GIF fragment's
 * onModelUpdated; all other types are dropped.
 */
package com.obnevel.comics.activity.tucao;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController.UIObserver;

class GifPhotoObserver extends UIObserver{
	final TucaoGifFragment fragment;
	GifPhotoObserver(TucaoGifFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void update(PhotoModel photoModel) {
		if (photoModel.type == 3) {
			fragment.onModelUpdated(photoModel);
		}
	}
}
