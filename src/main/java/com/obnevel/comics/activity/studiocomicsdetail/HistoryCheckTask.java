/*
 * Looks up the read history of the fragment's comic, stores it as lastReadSource, then sends
 * message code 200 so the handler applies it.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class HistoryCheckTask implements Runnable {
  final StudioComicsDetailFragment fragment;

  HistoryCheckTask(StudioComicsDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.lastReadSource = fragment.readHistoryDao.checkHistory(fragment.comicId);
    fragment.handler.sendEmptyMessage(200);
  }
}
