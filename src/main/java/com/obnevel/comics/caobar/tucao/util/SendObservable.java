package com.obnevel.comics.caobar.tucao.util;

import java.util.Observable;

/**
 * A single shared instance, created when the class loads.
 */
public class SendObservable extends Observable {

	private static SendObservable instance = new SendObservable();

	private SendObservable() {
	}

	public static SendObservable getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers(Object data) {
		// Observable ignores notifyObservers unless the changed flag is set, so every call sets it
		// first.
		setChanged();
		super.notifyObservers(data);
	}
}
