/*
 * Base for GIF observers: the final update calls onStateChanged only when the notified data is a
 * GifState and ignores anything else.
 */
package com.obnevel.comics.activity.tucao.gif;

import java.util.Observable;
import java.util.Observer;

public abstract class GifStateObserver implements Observer {
	public abstract void onStateChanged(GifState state);

	@Override
	public final void update(Observable observable, Object data) {
		if (data instanceof GifState) {
			onStateChanged((GifState) data);
		}
	}
}
