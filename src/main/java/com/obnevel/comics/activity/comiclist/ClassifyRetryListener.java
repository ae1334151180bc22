/*
 * Retry button handler for ComicClassifyListFragment: when no comics are loaded yet it marks the
 * first page as loading, shows the spinner and requests the current page of 30 again; otherwise
 * the tap does nothing.
 */
package com.obnevel.comics.activity.comiclist;

import android.view.View;

class ClassifyRetryListener implements View.OnClickListener {

    final ComicClassifyListFragment fragment;

    ClassifyRetryListener(ComicClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.comics.size() == 0) {
            fragment.loadingFirstPage = true;
            fragment.extralViewLayout.setLoading(true);
            fragment.classifyApi.requestComicClassifyList(fragment.classifyId, fragment.page, 30);
        }
    }

}
