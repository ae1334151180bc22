package com.obnevel.comics.reader.controller;

import com.obnevel.comics.reader.view.PageIndexListener;

class RightScrollCallback implements PageIndexListener {
	final UiController outer;
	RightScrollCallback(UiController top)
	{
		outer = top;
	}

	
	@Override
	public void onPageIndexChanged(int index, int count) {
		// Calls readerNextChapter only when page index is 0; count is ignored.
		if (index == 0) {
			ReaderController.getInstance().readerNextChapter();
		}
	}




}
