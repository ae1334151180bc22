/*
 * Runs on a background thread started from the chapter fragment's onResume and refreshes state for
 * the first source. Normally it rereads history and, when the record's name matches the source,
 * copies the position and posts IndexRestoreTask. In local mode it instead merges stored download
 * states into chapterModels and posts AdapterRefreshTask. Every view change goes through the
 * handler.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.UserDownLoadDao;

import java.util.List;

class HistoryLoadTask implements Runnable {
  final StudioComicsChapterListFragment fragment;

  HistoryLoadTask(StudioComicsChapterListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.detail != null && fragment.detail.source != null && fragment.detail.source.size() > 0) {
      Source s = fragment.detail.source.get(0);
      if (!fragment.localMode) {
        fragment.historySource = fragment.historyDao.checkHistory(s.comicId);
        if (fragment.historySource != null && fragment.historySource.name.equals(s.name)) {
          s.index = fragment.historySource.index;
          s.pictureIndex = fragment.historySource.pictureIndex;
          fragment.handler.post(new IndexRestoreTask(this));

        }
      } else {
        // Local mode is one-shot: the next resume goes back to the history branch.
        fragment.localMode = false;
        UserDownLoadDao udlDao = new UserDownLoadDao(fragment.getActivity());
        List<LoaderModel> models = udlDao.getLoaderModelList(s.comicId, s.name);
        if (models != null && models.size() > 0) {
          for (LoaderModel m : models) {
            for (LoaderModel lm : fragment.chapterModels) {
              // Chapters match by index; the stored chapter replaces the listed one, and a start
              // or pause state becomes none, as in clearLoadingStates.
              if (lm.chapter.index == m.chapter.index) {
                lm.chapter = m.chapter;
                if (m.loadeState == LoaderModel.STATE_LOADER_START
                    || m.loadeState == LoaderModel.STATE_LOADER_PAUSE) {
                  lm.loadeState = LoaderModel.STATE_LOADER_NONE;
                } else {
                  lm.loadeState = m.loadeState;
                }
              }
            }
          }
          fragment.handler.post(new AdapterRefreshTask(this));
        }
      }

    }
  }
}
