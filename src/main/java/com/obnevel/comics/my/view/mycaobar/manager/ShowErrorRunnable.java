/*
 * Shows errorMessage as a toast and in the placeholder, with its spinner stopped and button
 * hidden; the placeholder's visibility is left as it is.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.view.View;
import android.widget.Toast;

class ShowErrorRunnable implements Runnable {
	
	final CaobarHandleFragment fragment;
	
	ShowErrorRunnable(final CaobarHandleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), fragment.errorMessage, Toast.LENGTH_SHORT).show();
		fragment.extralView.setLoading(false);
		fragment.extralView.getTextView().setText(fragment.errorMessage);
		fragment.extralView.getButton().setVisibility(View.GONE);
	}
}
