/*
 * Shows a short delete_fail toast on the fragment's activity when run and changes no state.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class DeleteTucaoFailRunnable implements Runnable {
	final TucaoDetailFragment fragment;

	DeleteTucaoFailRunnable(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(),
				CaoBarUtils.getStringById(R.string.delete_fail),
				Toast.LENGTH_SHORT).show();
	}
}
