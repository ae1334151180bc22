/*
 * After a successful gender update, copies pendingGender into the gender view, then clears it to
 * null.
 */
package com.obnevel.comics.activity.user;

class GenderTextUpdater implements Runnable {
	final UserGenderResponseListener owner;

	GenderTextUpdater(UserGenderResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.genderView.setText(owner.activity.pendingGender);
		owner.activity.pendingGender = null;
	}
}
