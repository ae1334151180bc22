/*
 * Adapts java.util.Observer to a typed callback. update is final and forwards only PreviewState
 * payloads to onStateChanged; anything else, including null, is dropped silently.
 */
package com.obnevel.comics.activity.tucaodetail.preview.state;

import java.util.Observable;
import java.util.Observer;

public abstract class PreviewStateObserver implements Observer {

	public abstract void onStateChanged(PreviewState previewState);

	@Override
	public final void update(Observable observable, Object data) {
		if (data instanceof PreviewState) {
			onStateChanged((PreviewState) data);
		}
	}

}
