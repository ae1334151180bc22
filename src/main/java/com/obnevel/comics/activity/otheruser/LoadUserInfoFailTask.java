/*
 * Runnable that OtherUserInfoFragment posts to its Handler when the user-info reply is ok but
 * carries no data. It shows a short load-failure toast.
 */
package com.obnevel.comics.activity.otheruser;

import android.widget.Toast;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

class LoadUserInfoFailTask implements Runnable{
	final OtherUserInfoFragment fragment;
	LoadUserInfoFailTask(OtherUserInfoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		// Does nothing if the fragment has been detached by the time it runs.
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), CaoBarUtils.getStringById(R.string.load_userinfo_fail), Toast.LENGTH_SHORT).show();
	}
	
}
