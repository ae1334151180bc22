/*
 * Opens the reader for the comic. Without reading history, it builds a new Source at index 0 from
 * the fragment's intent fields. With history, it refreshes the last-read source with the same
 * fields and reuses it. Either way, the detail is then saved on a background thread.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;

import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.reader.controller.ReaderController;

class ReadClickListener implements View.OnClickListener {

	final StudioComicsDetailFragment fragment;

	ReadClickListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.lastReadSource == null) {
			Source source = new Source();
			source.index = 0;
			source.comicId = fragment.comicId;
			source.comicName = fragment.comicName;
			source.name = fragment.sourceName;
			String chapterName = null;
			// The title comes from the last entry of the loaded detail's source list. It falls
			// back to the intent detail's list and stays null if both lists are empty or missing.
			if (fragment.detail != null&&fragment.detail.source!=null&&fragment.detail.source.size()>0) {
				chapterName =  fragment.detail.source.get(fragment.detail.source.size() - 1).title; 
			}else if(fragment.intentDetail.source!=null&&fragment.intentDetail.source.size()>0){
				chapterName = fragment.intentDetail.source.get(fragment.intentDetail.source.size() - 1).title;
			}
			source.title = chapterName;
			source.author = fragment.author;
			// Summary and cover are filled only once the detail request has finished; otherwise
			// they are left unset.
			if(fragment.detail != null){
				source.summary = fragment.detail.desc;
				source.cover = fragment.detail.cover;
			}
			source.origin = fragment.origin;
			ReaderController.getInstance().startReaderActivity(fragment.getActivity(), source);
		} else {
			fragment.lastReadSource.comicId = fragment.comicId;
			fragment.lastReadSource.comicName = fragment.comicName;
			fragment.lastReadSource.author = fragment.author;
			fragment.lastReadSource.origin = fragment.origin;
			if(fragment.detail != null){
				fragment.lastReadSource.summary = fragment.detail.desc;
				fragment.lastReadSource.cover = fragment.detail.cover;
			}
			ReaderController.getInstance().startReaderActivity( fragment.getActivity(), fragment.lastReadSource);
		}

		Thread savecomicThread = new Thread(new ReadSaveTask(this));
		savecomicThread.start();
	}
}
