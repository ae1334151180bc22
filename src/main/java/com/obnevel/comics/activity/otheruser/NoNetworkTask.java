/*
 * Runnable that OtherUserInfoFragment posts to its Handler when a reply is not ok or is not a
 * MapUserInfo. It shows a short no-network toast.
 */
package com.obnevel.comics.activity.otheruser;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class NoNetworkTask implements Runnable{
	final OtherUserInfoFragment fragment;
	
	NoNetworkTask(OtherUserInfoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		// A detached fragment has no Context for the toast.
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.no_network), Toast.LENGTH_SHORT).show();
	}
	
}
