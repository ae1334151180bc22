/*
 * Wraps an ActionDialog that shows the loading animation. show and dismiss act only when the
 * showing state calls for them, so a second call has no effect.
 */
package com.obnevel.comics.widget;

import android.content.Context;

import com.wdq.sdfknvbhg.R;

public class LoadingDialogHelper {
	private ActionDialog dialog;

	public LoadingDialogHelper(Context context, String msg) {
		dialog = new ActionDialog(context, R.style.common_dialog_dim);
		dialog.showSigningDialog(msg);
	}
	
	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
