/*
 * Holds a list and, when run, passes it to the bookmark fragment's updateBookmarks; it keeps no
 * other state.
 */
package com.obnevel.comics.reader.view;

import java.util.List;

class ChapterListRunnable implements Runnable {

    final BookmarkFragment observer;

    private final List list;

    ChapterListRunnable(BookmarkFragment observer, List list) {
        this.observer = observer;
        this.list = list;
    }

    @Override
    public void run() {
        observer.updateBookmarks(list);
    }
}
