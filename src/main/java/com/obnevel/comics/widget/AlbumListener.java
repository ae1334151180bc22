/*
 * Reports the album choice as code 200 to the dialog's item listener, then cancels the dialog.
 */
package com.obnevel.comics.widget;

import android.view.View;

class AlbumListener implements View.OnClickListener {
	final ActionDialog dialog;
	AlbumListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.itemClickListener.onItemClick(200);
		dialog.cancel();
	}
}
