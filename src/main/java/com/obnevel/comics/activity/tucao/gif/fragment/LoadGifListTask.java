/*
 * Reloads GifManagementFragment's gifPaths from GifDBManager.listLatest(0) on a background thread.
 * Then, on the main thread, it updates the empty prompt, shows the first page and sets the
 * load-more button.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.os.AsyncTask;

import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;

import java.util.List;

class LoadGifListTask extends AsyncTask<Void, Void, Void> {
	final GifManagementFragment fragment;

	LoadGifListTask(GifManagementFragment fragment) {
		this.fragment = fragment;
	}

	protected Void queryGifs(Void... params) {
		List<GifCacheEntity> caches = GifDBManager.getInstance(
				fragment.getActivity()).listLatest(0);

		// A null result keeps the old paths, but the main-thread refresh still runs.
		if (caches == null) {
			return null;
		}

		if (fragment.gifPaths.size() > 0) {
			fragment.gifPaths.clear();
		}

		for (GifCacheEntity entity : caches) {
			fragment.gifPaths.add(entity.getPath());
		}

		return null;

	}

	protected void onGifsLoaded(Void result) {
		fragment.updateEmptyState();
		fragment.loadMoreGifs();
		fragment.updateLoadMoreVisibility();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return queryGifs(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onGifsLoaded(result);
	}
}
