/*
 * Cancels the share dialog and reports share code 1 to the dialog's item listener.
 */
package com.obnevel.comics.widget;

import android.view.View;

class QqShareListener implements View.OnClickListener {
	final ActionDialog dialog;
	QqShareListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();		
		dialog.itemClickListener.onItemClick(1);
	}
}
