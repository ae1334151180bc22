/*
 * Builds a new gender chooser dialog on each tap of the gender row. The choice goes to
 * GenderSelectListener, which reaches the activity through this listener's owner field.
 */
package com.obnevel.comics.activity.user;

import android.view.View;

import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

class GenderClickListener implements View.OnClickListener {
	final UserInfoActivity owner;

	GenderClickListener(UserInfoActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		ActionDialog genderPopupDialog = new ActionDialog(owner, R.style.common_dialog);
		genderPopupDialog.setupGenderItems();
		genderPopupDialog.setOnItemClickListener(new GenderSelectListener(this));
		genderPopupDialog.show();
	}
}
