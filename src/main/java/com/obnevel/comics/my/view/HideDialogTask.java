/*
 * Runnable that, when run, dismisses the owning fragment's upload wait dialog if it is showing.
 */
package com.obnevel.comics.my.view;

class HideDialogTask implements Runnable{

	final PortraitRequestListener listener;
	
	HideDialogTask(PortraitRequestListener l) {
		this.listener = l;
	}
	
	@Override
	public void run() {
		listener.fragment.hiddenWaitDailog();
	}

}
