/*
 * Passes the new-comic count from a total response to the CN comics page's showPrompt, skipping
 * responses whose data is null.
 */
package com.obnevel.comics.activity.comicbook;

import com.obnevel.comics.core.mapping.MapTotal;

class TotalPromptRunnable implements Runnable {
	final ComicCNComicsPageFragment fragment;
	private final MapTotal tData;

	TotalPromptRunnable(ComicCNComicsPageFragment fragment, MapTotal t) {
		this.fragment = fragment;
		this.tData = t;
	}

	@Override
	public void run() {
		if (tData.data != null) {
			fragment.showPrompt(tData.data.count);
		}
	}
}
