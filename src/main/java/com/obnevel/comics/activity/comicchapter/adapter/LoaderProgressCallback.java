/*
 * Receives loader progress for one chapter cell and posts it, as a LoaderStateRunnable, to the
 * adapter's main-looper Handler, so the cell's views change only on the main thread.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import android.view.View;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.manage.loader.LoadExecutorTask.LoaderProgress;

 class LoaderProgressCallback implements LoaderProgress {
	final ChapterListAdapter owner;
	private final ChapterItemHolder holder;

	LoaderProgressCallback(ChapterListAdapter owner, ChapterItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onLoaderStateCallBack(View view, final LoaderModel model, final int loadedPictureIndex) {
		owner.handler.post(new LoaderStateRunnable(this, holder, model, loadedPictureIndex));
	}
}
