/*
 * Runs on the fragment's handler with a chapter-loading result from ChapterController. A null or
 * empty model list only stops the spinner and hides its button. Otherwise the models are sorted,
 * cleared of start and pause states, shown and reversed. The first source then gets the new
 * chapter list plus any saved reading position.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.reader.model.LoaderModelComparator;

import java.util.Collections;
import java.util.List;

class ChapterListUpdateTask implements Runnable {
  final StudioComicsChapterListFragment fragment;
  private final List models;
  private final List chapters;

  ChapterListUpdateTask(StudioComicsChapterListFragment fragment, List models, List chapters) {
    this.fragment = fragment;
    this.models = models;
    this.chapters = chapters;
  }

  @Override
  public void run() {
    fragment.chapterModels = (List<LoaderModel>) models;
    // firstLoad stays true on this path, so onResume will not start HistoryLoadTask on a list that
    // was never filled.
    if (fragment.chapterModels == null || fragment.chapterModels.size() == 0) {
      fragment.loadingLayout.setLoading(false);
      fragment.loadingLayout.getButton().setVisibility(View.GONE);

    } else {

      Collections.sort(fragment.chapterModels, new LoaderModelComparator());

      fragment.loadingLayout.setVisibility(View.GONE);
      fragment.clearLoadingStates(fragment.chapterModels);
      fragment.chapterAdapter.setData(fragment.chapterModels);
      fragment.chapterAdapter.notifyDataSetChanged();
      // Reverses the freshly sorted list and flips the order flag and label; see toggleOrder.
      fragment.toggleOrder();
      if (fragment.detail.source != null && fragment.detail.source.size() > 0) {
        Source s = fragment.detail.source.get(0);
        s.chapters = chapters;// 更新章节列表.
        fragment.historySource = fragment.historyDao.checkHistory(s.comicId);
        // History is applied only when its name equals the first source's name, so a record from
        // another source is ignored.
        if (fragment.historySource != null && fragment.historySource.name.equals(s.name)) {
          s.index = fragment.historySource.index;
          s.pictureIndex = fragment.historySource.pictureIndex;
          fragment.chapterAdapter.setReaderChapter(s.index);
        }

      }
      fragment.firstLoad = false;
    }
  }
}
