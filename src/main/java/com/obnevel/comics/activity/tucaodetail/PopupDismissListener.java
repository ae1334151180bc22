/*
 * When the report or delete popup closes, by its button or otherwise, it restores the plain
 * background of the row that showPopup highlighted.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.view.View;
import android.widget.PopupWindow;

import com.wdq.sdfknvbhg.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final TucaoDetailFragment fragment;

	private final View view;

	PopupDismissListener(TucaoDetailFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onDismiss() {
		this.view.setBackgroundResource(R.color.color_f6f6f6);
	}

}
