/*
 * Forwards GifController state changes to GifManagementFragment. When choice is 1 it calls
 * setupActionBar, which reloads the gif list; other choices are ignored.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import com.obnevel.comics.activity.tucao.gif.GifState;
import com.obnevel.comics.activity.tucao.gif.GifStateObserver;

class GifManagementObserver extends GifStateObserver {
	final GifManagementFragment fragment;

	GifManagementObserver(GifManagementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(GifState state) {
		switch (state.choice) {
		case 1:
			fragment.setupActionBar();
			break;
		}

	}

}
