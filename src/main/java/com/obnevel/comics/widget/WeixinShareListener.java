/*
 * Cancels the share dialog and reports share code 4 to the dialog's item listener.
 */
package com.obnevel.comics.widget;

import android.view.View;

class WeixinShareListener implements View.OnClickListener {
	final ActionDialog dialog;
	WeixinShareListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.itemClickListener.onItemClick(4);
	}
}
