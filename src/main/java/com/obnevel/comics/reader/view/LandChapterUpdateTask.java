/*
 * Runs on the UI thread after ChapterObserver posts it, and hands one ReaderSettings event to the
 * LandReaderFragment method chosen by its updateCode.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;

class LandChapterUpdateTask implements Runnable {
    final ChapterObserver owner;
    private final ReaderSettings chapter;

    LandChapterUpdateTask(ChapterObserver chapterObserver, ReaderSettings model) {
        this.owner = chapterObserver;
        this.chapter = model;
    }

    @Override
    public void run() {
        Log.v(LandReaderFragment.TAG, "update()");
        // The task runs some time after it was posted. It is skipped when the event carries no
        // model or when the fragment is no longer added to an activity.
        if (chapter != null && owner.owner.isAdded()) {
            // Dispatches on updateCode. Values without a branch are ignored.
            if (chapter.updateCode == 0) {
                owner.owner.loadChapter(chapter);
            } else if (chapter.updateCode == 1) {
                owner.owner.onChapterPrepared(chapter);
            } else if (chapter.updateCode == 3) {
                owner.owner.onChapterUpdated(chapter);
            } else if (chapter.updateCode == 2) {
                owner.owner.scrollToPosition(chapter);
            } else if (chapter.updateCode == 7) {
                owner.owner.hideActivityBars();
            } else if (chapter.updateCode != 8 && chapter.updateCode == 9) {
                // Code 9 snapshots the fragment's view: the drawing cache is rebuilt and copied
                // into a new Bitmap on the controller's cachedBitmap, then PicScreenShotActivity
                // is started with 2.
                owner.owner.getView().setDrawingCacheEnabled(true);
                owner.owner.getView().buildDrawingCache();
                owner.owner.getView().invalidate();
                ReaderController.getInstance().cachedBitmap = Bitmap.createBitmap(owner.owner.getView().getDrawingCache());
                PicScreenShotActivity.start(owner.owner.getActivity(), 2);
            }
        }
    }
}
