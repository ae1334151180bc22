/*
 * Clears the chapter list's selection once the loader manager reports that the download of the
 * selected chapters has started.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.core.manage.loader.LoaderManager.StartTaskCallback;

class ChapterDownloadStartCallback implements StartTaskCallback {
    final ChapterListFragment fragment;

    ChapterDownloadStartCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    public void onStartTaskCallback() {
        fragment.adapter.clearSelection();
    }
}
