/*
 * Closes the gender dialog without reporting, leaving any tapped choice in selectedGender.
 */
package com.obnevel.comics.widget;

import android.view.View;

class GenderCancelListener implements View.OnClickListener {
	final ActionDialog dialog;
	GenderCancelListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
