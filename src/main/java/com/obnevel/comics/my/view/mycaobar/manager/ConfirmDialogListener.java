/*
 * Button handler for the fragment's confirm dialog. The left button only dismisses; the right one
 * dismisses and passes the stored message id to performAction, which acts on the type the fragment
 * recorded when the dialog opened.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.app.Dialog;
import android.view.View;

import com.obnevel.comics.widget.DialogClickListener;

class ConfirmDialogListener implements DialogClickListener {
	
	final CaobarHandleFragment fragment;
	private final int actionCode;
	
	ConfirmDialogListener(final CaobarHandleFragment fragment, final int actionCode) {
		this.fragment = fragment;
		this.actionCode = actionCode;
	}
	
	@Override
	public void onLeftClick(Dialog dialog, View v) {
		dialog.dismiss();
	}

	@Override
	public void onRightClick(Dialog dialog, View v) {
		dialog.dismiss();
		fragment.performAction(actionCode);
	}
}
