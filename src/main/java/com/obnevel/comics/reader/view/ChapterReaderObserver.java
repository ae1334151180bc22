/*
 * Sends each reader model event for the chapter list to the UI thread, as a ChapterUpdateTask that
 * holds this observer and the event's settings.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.model.ReaderSettings;

class ChapterReaderObserver extends ModelObserver {

	final ChapterListFragment fragment;

	ChapterReaderObserver(ChapterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onModelEvent(ReaderSettings settings) {
		fragment.getActivity().runOnUiThread(new ChapterUpdateTask(this, settings));
	}

}
