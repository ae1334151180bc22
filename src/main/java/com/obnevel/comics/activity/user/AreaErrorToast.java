/*
 * Posted to the activity's handler when an area update is rejected; shows the server's reason as a
 * short toast, using the activity as the Context.
 */
package com.obnevel.comics.activity.user;

import android.widget.Toast;

import com.obnevel.comics.core.mapping.MapUserInfo;

class AreaErrorToast implements Runnable {
	private final MapUserInfo info;
	final AreaRequestListener owner;

	AreaErrorToast(AreaRequestListener owner, MapUserInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner, info.reason, Toast.LENGTH_SHORT).show();
	}
}
