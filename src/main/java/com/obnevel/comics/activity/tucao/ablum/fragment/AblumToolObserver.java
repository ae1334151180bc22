/*
 * Passes shared album state to the tool fragment's updateSelection when totalCount is 4, so its
 * button labels and enabled state follow the selection.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;

class AblumToolObserver extends AblumStateObserver {
	final AblumToolfragment fragment;

	AblumToolObserver(AblumToolfragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onStateChanged(AblumState state) {
		if (state.totalCount == 4) {
			fragment.updateSelection(state);
		}
	}
}
