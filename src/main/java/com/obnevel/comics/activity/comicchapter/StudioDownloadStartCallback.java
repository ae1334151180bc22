/*
 * Clears the studio chapter list's selection once the loader manager reports that the download of
 * the selected chapters has started.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.core.manage.loader.LoaderManager.StartTaskCallback;

class StudioDownloadStartCallback implements StartTaskCallback {
    final StudioChapterListFragment fragment;

    StudioDownloadStartCallback(StudioChapterListFragment fragment) {
        this.fragment = fragment;
    }

    public void onStartTaskCallback() {
        fragment.adapter.clearSelection();
    }
}
