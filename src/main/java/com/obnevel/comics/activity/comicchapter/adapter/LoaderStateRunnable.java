/*
 * Applies one loader progress report to a chapter cell on the main thread. It checks the cell
 * still shows the reported chapter, restyles it through the adapter, then moves the progress bar.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.LoaderModel;

 class LoaderStateRunnable implements Runnable {
	final LoaderProgressCallback callback;
	private final ChapterItemHolder holder;
	private final LoaderModel model;
	private final int progress;

	LoaderStateRunnable(LoaderProgressCallback callback, ChapterItemHolder holder, LoaderModel model, int progress) {
		this.callback = callback;
		this.holder = holder;
		this.model = model;
		this.progress = progress;
	}

	@Override
	public void run() {
		final int index = (Integer) holder.progressBar.getTag();
		// The bar's tag holds the chapter index bound in getItemView; a recycled cell now bound to
		// another chapter drops the report.
		if (model.chapter.index != index) {
			Log.d("ChapterListAdapter", "getItemView   chapterIndex!=index");
		} else {

			Log.v("ChapterListAdapter", "onLoaderStateCallBack()视图下载回调 chapterIndex=" + model.chapter.index + " loadedPictureIndex="
					+ progress + "  loadState=" + model.loadeState + " loadCompeleteSize=" + model.loadCompeleteSize + "loadEndSize="
					+ model.loadEndSize);
			model.loadeState = model.loadeState;
			callback.owner.updateItemState(holder, model);
			// origins 2 and 4 report progress by loaded size instead of picture index
			if (model.origin == 2 || model.origin == 4) {
				// Scales the loaded size onto the bar's maximum; e.g. max 20 with 512 of 1024
				// loaded gives 10.
				int percent = (int) (holder.progressBar.getMax() * model.loadCompeleteSize * 1.0 / model.loadEndSize);
				holder.progressBar.setProgress(percent);
			} else {
				// Stored on the model so that getItemView restores the same progress on rebind.
				model.loadePicIndex = progress;
				holder.progressBar.setProgress(progress);
			}
		}
	}
}
