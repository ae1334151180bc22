/*
 * Closes the sign-out dialog and calls the item listener with null as the confirm signal.
 */
package com.obnevel.comics.widget;

import android.view.View;

class SignOutConfirmListener implements View.OnClickListener {
	final ActionDialog dialog;
	SignOutConfirmListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.itemClickListener.onItemClick(null);
	}
}
