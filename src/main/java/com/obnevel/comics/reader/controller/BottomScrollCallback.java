package com.obnevel.comics.reader.controller;

import com.obnevel.comics.reader.view.PageIndexListener;

class BottomScrollCallback implements PageIndexListener {
	final UiController outer;
	BottomScrollCallback(UiController top)
	{
		outer = top;
	}
	
	@Override
	public void onPageIndexChanged(int index, int count) {
		// Tests count, not index: readerNextChapter runs only when count is 0.
		if (count == 0) {
			ReaderController.getInstance().readerNextChapter();
		}
	}


}
