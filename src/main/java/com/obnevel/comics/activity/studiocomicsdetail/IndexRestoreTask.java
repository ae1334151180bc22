/*
 * Posted by HistoryLoadTask on the handler to mark the history record's chapter index as the one
 * being read in the adapter.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class IndexRestoreTask implements Runnable {
  final HistoryLoadTask task;

  IndexRestoreTask(HistoryLoadTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.fragment.chapterAdapter.setReaderChapter(task.fragment.historySource.index);
  }
}
