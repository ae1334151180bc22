/*
 * Runs on the activity handler after a rejected birth update. It toasts the server's reason and
 * resets pendingBirth to 0, the value that means nothing is pending.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

import com.obnevel.comics.core.mapping.MapUserInfo;

class BirthErrorToast implements Runnable {
	private final MapUserInfo info;
	final BirthRequestListener owner;

	BirthErrorToast(BirthRequestListener owner, MapUserInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner, info.reason, Toast.LENGTH_SHORT).show();
		owner.owner.pendingBirth = 0;
	}
}
