/*
 * Opens the chapter list screen for downloading. It switches the embedded chapter list to local
 * mode, packs the loaded detail and the chapter models into a ContentBean passed as an extra, and
 * starts the activity. It then saves the detail on a background thread.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.comicchapter.StudioChapterListActivity;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.model.bean.ContentBean;

import java.util.List;

class DownloadClickListener implements View.OnClickListener {

	final StudioComicsDetailFragment fragment;

	DownloadClickListener(StudioComicsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.chapterListFragment.setLocalMode(true);
		List<LoaderModel> loaderModels = fragment.chapterListFragment.getChapterModels();
		// Needs a loaded detail with a non-empty source list. The bean's fields are reused: count
		// carries the comic id, id carries the detail time, and content carries the first source's
		// name.
		ContentBean downloadSource = new ContentBean();
		downloadSource.count = fragment.detail.id;
		downloadSource.title = fragment.detail.name;
		downloadSource.id = fragment.detail.time;
		downloadSource.content = fragment.detail.source.get(0).name;
		downloadSource.loaderModels = loaderModels;
		Intent intent = new Intent(fragment.getActivity(),
				StudioChapterListActivity.class);
		intent.putExtra("DownloadSource", downloadSource);
		intent.putExtra("comicsName", fragment.detail.name);
		intent.putExtra("isLoad", false);
		fragment.getActivity().startActivity(intent);

		Thread savecomicThread = new Thread(new DownloadSaveTask(this));
		savecomicThread.start();
	}
}
