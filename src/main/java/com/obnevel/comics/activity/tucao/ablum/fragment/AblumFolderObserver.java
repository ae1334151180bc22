/*
 * Listens to shared album state and, when totalCount equals 1, makes the fragment's activity
 * switch to mode 1 with a fixed title.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;

class AblumFolderObserver extends AblumStateObserver {
	final AblumFragment fragment;

	AblumFolderObserver(AblumFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onStateChanged(AblumState state) {
		if (state.totalCount == 1) {
			fragment.activity.switchMode(1, "选择相册");
		}
	}
}
