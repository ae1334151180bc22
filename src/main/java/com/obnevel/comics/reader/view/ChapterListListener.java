/*
 * Handles the reply to the chapter-list request made in ReaderLoadingFragment.load. A reply of the
 * wrong type or with no data shows the load-failed state, and so does a reader model without a
 * source. Otherwise the chapters are sorted, stored in the ReaderController, and loading of the
 * current chapter's pictures begins.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicChapter;
import com.obnevel.comics.reader.model.ChapterComparator;
import com.obnevel.comics.reader.model.ReaderSettings;

import java.util.Collections;
import java.util.Map;

class ChapterListListener implements OnRequestListener {

    final ReaderLoadingFragment fragment;

    ChapterListListener(ReaderLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int requestCode, Object object, int code,
            Request request, Map<String, String> headers) {
        if (!(object instanceof MapComicChapter)) {
            fragment.showLoadFailed();
        } else {
            MapComicChapter chapterWrapper = (MapComicChapter) object;
            if (object == null || chapterWrapper.data == null) {
                fragment.showLoadFailed();
                return;
            }

            ReaderSettings tag = fragment.readerManager.getReaderModel();
            if (tag == null || tag.source == null) {
                fragment.showLoadFailed();
                return;
            }

            // Collections.sort sorts the wrapper's list in place, so setChapters receives it
            // already in ChapterComparator order.
            Collections.sort(chapterWrapper.data, new ChapterComparator());
            fragment.readerManager.setChapters(chapterWrapper.data);

            fragment.loadPictures();
        }
    }
}
