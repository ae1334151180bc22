/*
 * Forwards shared album state changes to its detail fragment only when totalCount is 2; every
 * other value is ignored.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;

class AblumDetailObserver extends AblumStateObserver {
	final AblumDetailFragment fragment;

	AblumDetailObserver(final AblumDetailFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onStateChanged(AblumState state) {
		if (state.totalCount == 2) {
			fragment.onDetailChanged(state);
		}
	}
}
