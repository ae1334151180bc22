/*
 * Posted by HistoryLoadTask to the fragment's handler after download states change off the main
 * thread; reloads the adapter with chapterModels and redraws the list.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class AdapterRefreshTask implements Runnable {
  final HistoryLoadTask task;

  AdapterRefreshTask(HistoryLoadTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.fragment.chapterAdapter.setData(task.fragment.chapterModels);
    task.fragment.chapterAdapter.notifyDataSetChanged();
  }
}
