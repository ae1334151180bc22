/*
 * Runs on the handler once a comic detail arrives. It fills the date and order label from the
 * first source, then passes that source's chapters to ChapterController, whose loader-model
 * callback is this fragment.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.main.ComicsCommonUtils;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ChapterController;
import com.wdq.sdfknvbhg.R;

class ComicDetailShowTask implements Runnable {
  final StudioComicsChapterListFragment fragment;
  private final ComicsDetail detail;

  ComicDetailShowTask(StudioComicsChapterListFragment fragment, ComicsDetail detail) {
    this.fragment = fragment;
    this.detail = detail;
  }

  @Override
  public void run() {
    // Requires at least one source; onRequestComplete posts this task only for a non-null detail.
    Source s = detail.source.get(0);
    fragment.dateView.setText(ComicsCommonUtils.getDateFormatByMillis(s.time, "yyyy-MM-dd"));
    fragment.orderButton.setText(CaoBarUtils.getStringById(R.string.order_dsc));

    ChapterController.instance().onChapterResponse(s.comicId, s.name, fragment.detail.origin,
        s.chapters, true);

  }
}
