/*
 * Fills the detail fragment's header from a loaded comic detail: cover through the image loader,
 * name, author and the last source's name. A null detail leaves every field and view unchanged.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.ComicsDetail;

class ComicDetailUpdateTask implements Runnable {
  final StudioComicsDetailFragment fragment;
  private final ComicsDetail detail;

  ComicDetailUpdateTask(StudioComicsDetailFragment fragment, ComicsDetail detail) {
    this.fragment = fragment;
    this.detail = detail;
  }

  @Override
  public void run() {
    if (detail != null) {
      ImageLoader.getInstance().displayImage(detail.cover, fragment.coverView,
          fragment.imageOptions);

      fragment.comicName = detail.name;
      fragment.author = detail.author;
      // Reads the last source, while the chapter list reads the first; null when there are no
      // sources.
      fragment.sourceName =
          detail.source != null && detail.source.size() > 0 ? detail.source
              .get((detail.source.size() - 1)).name : null;
      fragment.nameView.setText(fragment.comicName);
      fragment.authorView.setText(fragment.author);

      // When a last-read source is recorded, this line is left as it is; otherwise it shows the
      // last source's title, or the placeholder when there are no sources.
      if (fragment.lastReadSource == null) {
        String chapter =
            detail.source != null && detail.source.size() > 0 ? detail.source
                .get((detail.source.size() - 1)).title : "无";
        fragment.sourceView.setText(chapter);
      }
    }
  }
}
