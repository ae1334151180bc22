/*
 * Controller observer for the camera fragment. Model updates of types 1, 2 and 6 are shown as they
 * come. Type 5 first gets one PictureInfo for each album name held by the album state manager, and
 * is then shown. Every other type is ignored.
 */
package com.obnevel.comics.activity.tucao;

import android.util.Log;

import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController.UIObserver;

import java.util.ArrayList;

class CameraUpdateObserver extends UIObserver {

	final TucaoCameraFragment cameraFragment;

	CameraUpdateObserver(TucaoCameraFragment fragment){
		this.cameraFragment = fragment;
	}

	@Override
	public void update(PhotoModel photoModel) {
		if (photoModel.type == 1 || 2 == photoModel.type
				|| 6 == photoModel.type) {
			Log.i(TucaoCameraFragment.TAG, "photoModel.type:" + photoModel.type);
			cameraFragment.showPhotoModel(photoModel);
		} else if (5 == photoModel.type) {
			// 相册选择的图片
			ArrayList<String> list = (ArrayList<String>) AblumStateManager
					.getInstance().getState().albumNames;
			// Entries are appended to the model's existing picture list, so pictures already on it
			// stay ahead of the album ones. An empty album list leaves the model unchanged.
			for (int i = 0; i < list.size(); i++) {
				PictureInfo info = new PictureInfo();
				info.picture = list.get(i);
				photoModel.picture.add(info);
			}
			cameraFragment.showPhotoModel(photoModel);
		}
	}
}
