/*
 * Posted to the fragment's handler after each caobar check reply to turn the caobar button back
 * on.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class ReenableCaobarButtonTask implements Runnable {

	final CaobarCheckListener listener;

	ReenableCaobarButtonTask(CaobarCheckListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.caobarButton.setEnabled(true);
	}
}
