/*
 * Posted when a gender update is rejected. It shows the server's reason and clears pendingGender,
 * leaving the displayed gender unchanged.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

import com.obnevel.comics.core.mapping.MapUserInfo;

class GenderErrorToast implements Runnable {
	private final MapUserInfo info;
	final UserGenderResponseListener owner;

	GenderErrorToast(UserGenderResponseListener owner, MapUserInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		Toast.makeText(owner.activity, info.reason, Toast.LENGTH_SHORT).show();
		owner.activity.pendingGender = null;
	}
}
