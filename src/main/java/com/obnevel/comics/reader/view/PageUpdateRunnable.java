/*
 * Runs on the UI thread with one model snapshot and applies it to VerticalReaderFragment. It first
 * drops null states and events for a fragment that is no longer added, whose views and activity
 * may be gone.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;
import android.view.View;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

/**
 * Dispatches by updateCode: 0 shows the chapter, 1 handles a chapter change and 3 a page change.
 * 2 jumps to a page, 7 forwards a tap and 9 takes a screenshot. Other values are ignored.
 */
class PageUpdateRunnable implements Runnable {

    final PageUpdateObserver observer;

    private final ReaderSettings state;

    PageUpdateRunnable(PageUpdateObserver observer, ReaderSettings state) {
        this.observer = observer;
        this.state = state;
    }

    @Override
    public void run() {
        Log.v(VerticalReaderFragment.TAG, "update()");

        if (state == null || !observer.fragment.isAdded()) {
            return;
        }

        if (state.updateCode == 0) {
            observer.fragment.showChapter(state);
        } else if (state.updateCode == 1) {
            observer.fragment.onChapterChange(state);
        } else if (state.updateCode == 3) {
            observer.fragment.onPageChange(state);
        } else if (state.updateCode == 2) {
            observer.fragment.jumpToPage(state);
        } else if (state.updateCode == 7) {
            observer.fragment.notifyActivityTap();
        } else if (state.updateCode == 9) {
            // The screenshot path copies the drawing cache of the photo view on the pager's
            // primary page. If either view is missing, it logs and stops without taking a
            // screenshot.
            final View viewP = observer.fragment.adapter.getPrimaryView();
            if (viewP == null) {
                Log.i(VerticalReaderFragment.TAG, "viewP pager current view is null.");
                return;
            }

            final View view = viewP.findViewById(R.id.reader_photoview);
            if (view == null) {
                Log.i(VerticalReaderFragment.TAG, "current view is null.");
                return;
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            // A copy is stored in the controller before the screenshot activity starts, because
            // the cache bitmap is recycled right after.
            ReaderController.getInstance().cachedBitmap = Bitmap.createBitmap(bitmap);
            PicScreenShotActivity.start(observer.fragment.getActivity(),
                    1);
            bitmap.recycle();
            // Turning the cache off after use releases it, so the view stops building cached
            // bitmaps on later draws.
            view.setDrawingCacheEnabled(false);
        }
    }
}
