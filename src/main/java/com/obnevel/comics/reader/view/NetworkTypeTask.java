/*
 * Looks up the active network off the UI thread and writes its type into the hardware fragment's
 * network label. doInBackground hands off to queryNetwork, which asks the connectivity service.
 * onPostExecute hands off to showNetworkType on the UI thread, which clears the fragment's
 * networkTask reference and then shows text for mobile or wifi, or the system's type name.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.wdq.sdfknvbhg.R;

class NetworkTypeTask extends AsyncTask<Void, Void, NetworkInfo> {
	final ReaderHardwareFragment fragment;

	NetworkTypeTask(ReaderHardwareFragment fragment) {
		this.fragment = fragment;
	}

	protected NetworkInfo queryNetwork(Void[] params) {
		// Stays null when there is no active network or the lookup throws, for example when the
		// fragment has no activity.
		NetworkInfo networkInfo = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.fragment
					.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkInfo;
	}

	protected void showNetworkType(NetworkInfo info) {
		if (info == null)
			return;
		try {
			this.fragment.networkTask = null;
			// Any other type shows the system's type name.
			if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				this.fragment.networkTypeView
						.setText(R.string.network_type_mobile);
			else if (ConnectivityManager.TYPE_WIFI == info.getType())
				this.fragment.networkTypeView
						.setText(R.string.network_type_wifi);
			else
				this.fragment.networkTypeView.setText(info
						.getTypeName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected NetworkInfo doInBackground(Void[] params) {
		return queryNetwork(params);
	}

	@Override
	protected void onPostExecute(NetworkInfo params) {
		showNetworkType(params);
	}
}
