/*
 * Posted by postNotify so that notifyChanged runs on the controller's handler.
 */
package com.obnevel.comics.activity.tucao.gif;

class GifNotifyTask implements Runnable {
	final GifController controller;

	GifNotifyTask(GifController c) {
		controller = c;
	}

	@Override
	public void run() {
		controller.notifyChanged();
	}
}
