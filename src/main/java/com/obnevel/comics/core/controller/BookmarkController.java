/*
 * Loads, saves and deletes the bookmarks of the comic open in the reader, and hands the refreshed
 * list to a single registered receiver. Each write or search method starts a background thread
 * only when the volatile mAction flag is clear, and sets the flag first. searchInCurrentThread
 * clears the flag after it delivers the list, so a call made while a job is running is dropped,
 * not queued. startRead instead sets the reader model's position from a bookmark and starts the
 * reader on the caller's thread.
 */
package com.obnevel.comics.core.controller;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.BookmarkDao;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;

import java.util.List;

public class BookmarkController {
    private static final String TAG = "BookmarkController";
    private static BookmarkController INSTANCE;

    BookmarkDao mBookmarkDao;
    /**
     * True from the moment a background job is accepted until searchInCurrentThread ends. It gates
     * deleteBookmark, saveBookmark and searchList.
     */
    private volatile boolean mAction;
    private BookmarkController.OnBookmarkDbReceiver mOnBookmarkDbReceiver;

    private BookmarkController() {
        mBookmarkDao = new BookmarkDao(ComicsApplication.getAppContext());
    }

    public static BookmarkController instance() {
        if (INSTANCE == null)
            INSTANCE = new BookmarkController();
        return INSTANCE;
    }

    /**
     * Runs on the worker thread after each write, so the receiver sees the list as it is after the
     * change. The -1, -1 arguments go to the DAO unchanged. mAction is cleared on both the early
     * return and the normal path; without that, every later request would be ignored.
     */
    final void searchInCurrentThread() {
        // With no usable reader model there is no source to query, so no callback is made at all.
        if (!ReaderController.getInstance().checkModelEnable(false)) {
            mAction = false;
            return;
        }

        ReaderSettings settings = ReaderController.getInstance().getReaderModel();
        Source source = settings.source;
        List<Bookmark> bookmarks = mBookmarkDao.getBookMarkList(
                source.comicId, source.name, -1, -1);
        // Reading the field once into a local means that an unregister on another thread, between
        // the null check and the call, cannot clear it mid-use.
        OnBookmarkDbReceiver receiver = mOnBookmarkDbReceiver;
        if (receiver != null) {
            receiver.onBookmarkReceive(bookmarks);
        }
        mAction = false;
    }

    /**
     * Example: for two quick deletes, the first sets mAction and starts a thread. The second sees
     * true and returns without deleting anything, until the first job's search finishes.
     */
    public synchronized void deleteBookmark(final Bookmark bookmark) {
        if (!mAction) {
            mAction = true;
            new Thread() {
                @Override
                public void run() {
                    mBookmarkDao.deleteSelectBookMark(bookmark);
                    searchInCurrentThread();
                }
            }.start();
        }
    }

    /**
     * A null listener leaves the current receiver in place. A non-null one replaces the previous
     * receiver, since only one is kept.
     */
    public synchronized void registBookmarkDbReceiver(BookmarkController.OnBookmarkDbReceiver listener) {
        if (listener != null) {
            mOnBookmarkDbReceiver = listener;
        }
    }

    public synchronized void saveBookmark(final Bookmark bookmark) {
        if (bookmark != null && !mAction) {
            mAction = true;
            new Thread() {
                @Override
                public void run() {
                    Log.v(TAG, "run()");
                    mBookmarkDao.addOrUpdateBookMark(bookmark);
                    searchInCurrentThread();
                }
            }.start();
        }
    }

    public synchronized void searchList() {
        if (!mAction) {
            mAction = true;
            new Thread() {
                @Override
                public void run() {
                    searchInCurrentThread();
                }
            }.start();
        }
    }

    /**
     * Does nothing for a null bookmark or when the reader model check fails. The position of the
     * chapter numbered chapterIndex goes into chapterPosition and pictureIndex into pictureIndex before the
     * reader starts.
     */
    public void startRead(Bookmark bookmark) {
        if (bookmark != null && ReaderController.getInstance().checkModelEnable(false)) {
            // 阅读界面显示为NONE模式
            ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);
            ReaderSettings model = ReaderController.getInstance().getReaderModel();
            // cutMode is reset to 0 every time reading starts from a bookmark.
            model.cutMode = 0;
            model.chapterPosition = ReaderController.getInstance().chapterPosition(bookmark.chapterIndex);
            model.pictureIndex = bookmark.pictureIndex;
            ReaderController.getInstance().startReader();
        }
    }

    /**
     * The argument is not compared; any call clears whatever receiver is currently set.
     */
    public synchronized void unRegistBookmarkDbReceiver(
            BookmarkController.OnBookmarkDbReceiver listener) {
        mOnBookmarkDbReceiver = null;
    }

    public interface OnBookmarkDbReceiver {
    	public void onBookmarkReceive(List<Bookmark> bookmarks);
    }
}
