/*
 * Process-wide observable that owns one PreviewState and publishes it to observers on the main
 * thread. init must run before getState or postNotify. It replaces the state with a zeroed,
 * inactive one and builds a Handler on the context's main looper. postNotify queues a
 * StateNotifier, which calls notifyState from that looper.
 */
package com.obnevel.comics.activity.tucaodetail.preview.state;

import android.content.Context;
import android.os.Handler;

import java.util.Observable;

public class PreviewStateHolder extends Observable {
	private Handler handler;
	PreviewState state;
	private static PreviewStateHolder instance;

	public static PreviewStateHolder getInstance() {
		if (instance == null) {
			instance = new PreviewStateHolder();
		}

		return instance;
	}

	void notifyState(PreviewState state) {
		// setChanged is required because Observable.notifyObservers delivers nothing unless the
		// changed flag is set.
		setChanged();
		notifyObservers(state);
	}

	public void init(Context context) {
		state = new PreviewState(this);

		state.index = 0;
		state.count = 0;
		state.active = false;

		handler = new Handler(context.getMainLooper());
	}

	public PreviewState getState() {
		return state;
	}

	public void postNotify() {
		handler.post(new StateNotifier(this));
	}

}
