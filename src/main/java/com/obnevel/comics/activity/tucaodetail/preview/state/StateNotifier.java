/*
 * Runnable queued by postNotify that publishes the holder's state as it is when run, not as it was
 * when posted.
 */
package com.obnevel.comics.activity.tucaodetail.preview.state;

class StateNotifier implements Runnable {
	final PreviewStateHolder holder;

	StateNotifier(PreviewStateHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.notifyState(holder.state);
	}

}
