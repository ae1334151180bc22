/*
 * Runs on the fragment's handler to mark the chapter at the history entry's index as the one being
 * read in the list.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.core.bean.Source;

class HistoryIndexApplier implements Runnable {
    final ReadHistoryCheckTask historyTask;
    private final Source source;

    HistoryIndexApplier(ReadHistoryCheckTask historyCheckTask, Source dbSource) {
        historyTask = historyCheckTask;
        source = dbSource;
    }

    public void run() {
        historyTask.fragment.adapter.setReaderChapter(source.index);
    }
}
