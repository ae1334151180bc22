/*
 * Relays shared album state to the preview fragment only when totalCount is 3, the value
 * AblumToolfragment's preview button sets before notifying.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;

class AblumPreviewObserver extends AblumStateObserver {
	final AblumPreviewFragment fragment;

	AblumPreviewObserver(AblumPreviewFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onStateChanged(AblumState state) {
		if (state.totalCount == 3) {
			fragment.onDetailChanged(state);
		}
	}
}
