/*
 * Handles the reply to a portrait upload by posting work onto the fragment's mHandler instead of
 * touching views directly. An ok MapUserInfo queues PortraitUpdateTask; a MapUserInfo that is not
 * ok clears modPortraitData and queues UploadFailTask.
 */
package com.obnevel.comics.my.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapUserInfo;

import java.util.Map;

class PortraitRequestListener implements OnRequestListener{

	final MyShelfFragment fragment;
	
	PortraitRequestListener(MyShelfFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onResponse(String path, int httpStatusCode, Object dataObject,
			int requestCode, Request requestParams,
			Map<String, String> headerMap) {
		if (dataObject instanceof MapUserInfo) {
			MapUserInfo info = (MapUserInfo) dataObject;
			if (info.ok) {
				fragment.mHandler.post(new PortraitUpdateTask(this, info));
			} else {
				fragment.modPortraitData = null;
				fragment.mHandler.post(new UploadFailTask(this));
			}
		}
		// Posted in every case and after the other task, so the handler hides the dialog once the
		// update or failure task has run.
		fragment.mHandler.post(new HideDialogTask(this));
	}

}
