/*
 * Runs off the UI thread to look up saved reading history for the fragment's comic. When the
 * entry's name matches the current source, it copies the chapter and picture positions into the
 * source and posts a HistoryIndexApplier to mark that chapter.
 */
package com.obnevel.comics.activity.comicchapter;

import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ReadHistoryDao;

class ReadHistoryCheckTask implements Runnable {
    final ChapterListFragment fragment;

    ReadHistoryCheckTask(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.source != null) {
            Source dbSource = new ReadHistoryDao(fragment.getActivity())
                    .checkHistory(fragment.source.comicId);
            if (dbSource != null) {
                if (dbSource.name.equals(fragment.source.name)) {
                    fragment.source.index = dbSource.index;
                    fragment.source.pictureIndex = dbSource.pictureIndex;

                    // 更新界面，如果需要的话
                    fragment.handler.post(new HistoryIndexApplier(this, dbSource));
                }
            }
        }
    }
}
