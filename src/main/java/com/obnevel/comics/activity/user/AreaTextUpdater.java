/*
 * Shows the pending province and city, separated by two spaces, in the area view; the pending
 * fields are not cleared.
 */
package com.obnevel.comics.activity.user;

class AreaTextUpdater implements Runnable {
	final AreaRequestListener owner;
	
	AreaTextUpdater(AreaRequestListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.areaView.setText(owner.owner.pendingProvinceName + "  " + owner.owner.pendingCityName);
	}
}
