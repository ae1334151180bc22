package com.obnevel.comics.activity.comicbook;

import com.obnevel.comics.core.mapping.MapTotal;

class TotalPromptRunnable implements Runnable {
	final ComicCNComicsPageFragment v;
	private final MapTotal tData;

	TotalPromptRunnable(ComicCNComicsPageFragment f, MapTotal t) {
		this.v = f;
		this.tData = t;
	}

	@Override
	public void run() {
		// A total response without data leaves both the banner and the stored count unchanged.
		if (tData.data != null) {
			v.showPrompt(tData.data.count);
		}
	}
}
