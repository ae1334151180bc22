/*
 * Cancels the share dialog and reports share code 2 to the dialog's item listener.
 */
package com.obnevel.comics.widget;

import android.view.View;

class QzoneShareListener implements View.OnClickListener {
	final ActionDialog dialog;
	QzoneShareListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.itemClickListener.onItemClick(2);
	}
}
