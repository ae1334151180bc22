/*
 * Redraws the chapter list once the loader manager reports that a resumed chapter download has
 * started, so its new state shows.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.core.manage.loader.LoaderManager.StartTaskCallback;

class ChapterAdapterRefreshCallback implements StartTaskCallback {
    final ChapterListFragment fragment;

    ChapterAdapterRefreshCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    public void onStartTaskCallback() {
        fragment.adapter.notifyDataSetChanged();
    }
}
