/*
 * Closes the download prompt without reporting anything to the item listener.
 */
package com.obnevel.comics.widget;

import android.view.View;

class WeixinCancelListener implements View.OnClickListener {
	final ActionDialog dialog;
	WeixinCancelListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
