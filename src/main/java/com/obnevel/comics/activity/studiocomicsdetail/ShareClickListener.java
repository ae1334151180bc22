/*
 * Shows the share action dialog anchored at the bottom of the window. Item taps are routed to
 * ShareItemListener, which dispatches to the share controller by type.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.Gravity;
import android.view.View;

import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

class ShareClickListener implements View.OnClickListener {

	final StudioComicsDetailFragment fragment;

	ShareClickListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActionDialog dialog = new ActionDialog(
				fragment.getActivity(), R.style.common_dialog);
		dialog.init(fragment.getActivity());
		dialog.setOnItemClickListener(new ShareItemListener(this));
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
