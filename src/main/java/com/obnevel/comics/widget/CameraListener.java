/*
 * Reports the camera choice as code 100 to the dialog's item listener, then cancels the dialog.
 */
package com.obnevel.comics.widget;

import android.view.View;

class CameraListener implements View.OnClickListener {
	final ActionDialog dialog;
	CameraListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.itemClickListener.onItemClick(100);
		dialog.cancel();
	}
}
