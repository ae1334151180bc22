/*
 * Hosts the tucao screen and handles activity results. Request 1 is a camera capture and request 2
 * an album pick, both started by TucaoCameraFragment through this activity; request 3 is a gif
 * selection. The shared PhotoModel is initialised in onCreate, and camera and gif results change
 * it and start an update through TucaoController.
 */
package com.obnevel.comics.activity.tucao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class TuCaoActivity extends BaseActivity {
	private static final String TAG = TuCaoActivity.class.getSimpleName();

	private void handleCamera(Intent data) {
		System.gc();
		PictureInfo info = new PictureInfo();
		// The camera wrote to this fixed file through EXTRA_OUTPUT, so the intent data is not
		// read.
		info.picture = CachePaths.getImagePath() + TucaoCameraFragment.CAMERA_FILE_NAME;

		PhotoModel model = TucaoController.getInstance().getPhotoModel();
		model.picture.add(info);
		// TucaoCameraFragment opens the camera for type 6, as it does for type 1.
		model.type = 6;
		TucaoController.getInstance().startUpdate();

		Log.d(TAG, "hanldeCamera");
	}

	private void handleGallery(Intent data) {
		List<String> pictures = data.getExtras().getStringArrayList("data");
		// An empty selection returns before the model is touched; the selected paths are only
		// logged and are not added to the model.
		if (pictures.size() == 0) {
			Log.i(TAG, "no selected gif");
			return;
		}

		PhotoModel model = TucaoController.getInstance().getPhotoModel();
		model.type = 3;
		TucaoController.getInstance().startUpdate();

		for (int i = 0; i < pictures.size(); i++) {
			Log.i(TAG, "( " + i + " )gif path = " + pictures.get(i));
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				handleCamera(data);
			}
			break;

		case 2:
			if (resultCode == RESULT_OK) {
				// A null-data return here or in case 3 exits before the logs and the super call.
				if (data == null) {
					Log.i(TAG, "no return image resource");
					return;
				}
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) {
				if (data == null) {
					Log.i(TAG, "no return gif resource");
					return;
				}
				handleGallery(data);
			}
			break;

		default:
			break;
		}
		Log.d(TAG, "activity requestCode = " + requestCode);
		Log.d(TAG, "activity resultCode = " + resultCode);
		Log.d(TAG, "activity onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tucao_activity);

		TucaoController.getInstance().initModel(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
