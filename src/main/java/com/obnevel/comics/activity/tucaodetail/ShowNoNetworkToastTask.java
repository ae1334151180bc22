package com.obnevel.comics.activity.tucaodetail;

import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;

class ShowNoNetworkToastTask implements Runnable {
	final TucaoDetailFragment fragment;

	ShowNoNetworkToastTask(TucaoDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The application context lets the toast show after the fragment is gone.
		Toast.makeText(ComicsApplication.getAppContext(), this.fragment.errorMessage, Toast.LENGTH_SHORT).show();
	}

}
