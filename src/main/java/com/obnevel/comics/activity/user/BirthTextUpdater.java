/*
 * Writes the confirmed birth date into the birth view as yyyy-MM-dd, then resets pendingBirth to 0
 * so nothing remains pending.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.util.CommonUtils2;

import java.util.Date;

class BirthTextUpdater implements Runnable {
	final BirthRequestListener owner;
	BirthTextUpdater(BirthRequestListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// pendingBirth is treated as epoch milliseconds, which is what new Date(long) expects.
		String birthday = CommonUtils2.formatDate(new Date(owner.owner.pendingBirth), "yyyy-MM-dd");
		owner.owner.birthView.setText(birthday);
		owner.owner.pendingBirth = 0;
	}
}
