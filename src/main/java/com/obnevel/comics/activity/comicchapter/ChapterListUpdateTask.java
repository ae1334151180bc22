/*
 * Applies a chapter list result on the handler's thread. It stores the chapters on the source,
 * sorted by ChapterComparator, and stores the loader models on the fragment. With no models it
 * stops the loading view; otherwise it hides that view, sorts the models, fills the adapter and
 * reverses them once through reverseOrder.
 */
package com.obnevel.comics.activity.comicchapter;

import android.view.View;

import com.obnevel.comics.reader.model.ChapterComparator;
import com.obnevel.comics.reader.model.LoaderModelComparator;

import java.util.Collections;
import java.util.List;

class ChapterListUpdateTask implements Runnable {
    final ChapterListFragment fragment;
    private final List chapters;
    private final List loaderModels;

    ChapterListUpdateTask(ChapterListFragment fragment, List chapters, List loaderModels) {
        this.fragment = fragment;
        this.chapters = chapters;
        this.loaderModels = loaderModels;
    }

    public void run() {
        fragment.source.chapters = chapters;
        if (chapters != null) {
            Collections.sort(fragment.source.chapters, new ChapterComparator());
        }

        // loader ui display
        fragment.loaderModels = loaderModels;
        // A null or empty list stops the loading indicator and hides its button, so the extra view
        // stays on screen in place of the chapters.
        if (loaderModels == null || loaderModels.size() == 0) {
            fragment.extraViewLayout.setLoading(false);
            fragment.extraViewLayout.getButton().setVisibility(View.GONE);
        } else {
            Collections.sort(fragment.loaderModels, new LoaderModelComparator());
            fragment.extraViewLayout.setVisibility(View.GONE);

            // refresh listview
            fragment.adapter.setData(loaderModels);
            fragment.adapter.notifyDataSetChanged();

            fragment.reverseOrder();
        }
    }
}
