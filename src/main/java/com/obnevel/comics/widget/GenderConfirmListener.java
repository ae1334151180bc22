/*
 * Closes the gender dialog and reports exactly one gender name. That name is the tapped option if
 * there is one, else the stored user's gender name, else the default name.
 */
package com.obnevel.comics.widget;

import android.view.View;

import com.obnevel.comics.core.manage.UserManager;

class GenderConfirmListener implements View.OnClickListener {
	final ActionDialog dialog;
	GenderConfirmListener(ActionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (dialog.selectedGender == null && UserManager.instance().getGender() == null) {
			dialog.itemClickListener.onItemClick("帅哥");
		} else if (dialog.selectedGender == null && UserManager.instance().getGender() != null) {
			dialog.itemClickListener.onItemClick(UserManager.instance().getGender().name);
		} else {
			dialog.itemClickListener.onItemClick(dialog.selectedGender);
		}
		
		// Cleared so that a later confirm without a tap reports the stored gender rather than this
		// tap.
		dialog.selectedGender = null;
	}
}
