package com.obnevel.comics.reader.controller;

import com.obnevel.comics.reader.view.PageIndexListener;

class LeftScrollCallback implements PageIndexListener {
	final UiController outer;
	LeftScrollCallback(UiController top)
	{
		outer = top;
	}
	
	@Override
	public void onPageIndexChanged(int index, int count) {
		// Calls readerPreChapter only when page index is 0; count is ignored.
		if (index == 0) {
			ReaderController.getInstance().readerPreChapter();
		}
	}

}
