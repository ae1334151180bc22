/*
 * Handles a tap on a gender option, which must be a TextView. It saves the option's text as the
 * pending choice and leaves only the tapped view selected.
 */
package com.obnevel.comics.widget;

import android.view.View;
import android.widget.TextView;

class GenderOptionListener implements View.OnClickListener {
	final ActionDialog dialog;
	GenderOptionListener(final ActionDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.selectedGender = ((TextView)v).getText().toString();
		for(int i = 0 ; i < dialog.genderOptions.size(); i++){
			dialog.genderOptions.get(i).setSelected(false);
		}
		v.setSelected(true);
	}
}
