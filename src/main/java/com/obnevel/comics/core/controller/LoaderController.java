/*
 * Keeps two registries of download callbacks in Vectors: one for loader results and one for
 * chapter state changes. Each register method adds a callback only if that same instance is not
 * already present. Each unregister method removes every entry identical to its argument.
 */
package com.obnevel.comics.core.controller;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.core.db.UserDownLoadDao;

import java.util.Iterator;
import java.util.Vector;

public class LoaderController {
    private static final String TAG = "LoaderController";
    private static LoaderController INSTANCE;

    private UserDownLoadDao mUserDownLoadDao;
    /**
     * Each add, remove and iterator step is synchronized on the Vector itself.
     */
    private Vector<LoaderController.LoaderCallBack> mLoaderCallBacks;
    private Vector<LoaderController.LoaderStateCallBack> mLoaderStateCallBacks;

    private LoaderController() {
        mUserDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
        mLoaderCallBacks = new Vector<LoaderController.LoaderCallBack>();
        mLoaderStateCallBacks = new Vector<LoaderController.LoaderStateCallBack>();
    }

    public static LoaderController instance() {
        if (INSTANCE == null)
            INSTANCE = new LoaderController();
        return INSTANCE;
    }

    /**
     * Uses identity, not equals, so two distinct objects that compare equal are both kept. A null
     * callback is ignored.
     */
    public void registerLoaderCallBack(LoaderController.LoaderCallBack callBack) {
        if (callBack != null) {
            boolean contain = false;
            for (LoaderController.LoaderCallBack tmpCallBack : mLoaderCallBacks) {
                if (tmpCallBack == callBack) {
                    contain = true;
                }
            }
            if (!contain) {
                mLoaderCallBacks.add(callBack);
            }
        }
    }

    public void registerLoaderStateCallBack(
            LoaderController.LoaderStateCallBack stateCallBack) {
        if (stateCallBack != null) {
            boolean contain = false;
            for (LoaderController.LoaderStateCallBack tmpCallBack : mLoaderStateCallBacks) {
                if (tmpCallBack == stateCallBack) {
                    contain = true;
                }
            }
            if (!contain) {
                mLoaderStateCallBacks.add(stateCallBack);
            }
        }
    }

    /**
     * Removes through the iterator so the Vector can change during the walk. Every identical entry
     * goes, and an unknown callback leaves the list as it was.
     */
    public void unRegisterLoaderCallBack(LoaderController.LoaderCallBack callBack) {
        if (callBack != null) {
            Iterator<LoaderController.LoaderCallBack> iterator = mLoaderCallBacks
                    .iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == callBack) {
                    iterator.remove();
                }
            }
        }
    }

    public void unRegisterLoaderStateCallBack(LoaderController.LoaderStateCallBack stateCallBack) {
        if (stateCallBack != null) {
            Iterator<LoaderController.LoaderStateCallBack> iterator = mLoaderStateCallBacks
                    .iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == stateCallBack) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reports a state for one chapter, identified by comicId, sourceName and chapterIndex.
     */
    public interface LoaderStateCallBack {
    	public void onLoaderStateCallBack(int comicId, String sourceName,
    			int chapterIndex, int state);
    }

    /**
     * Reports a loader state for a comic and source, with an error code passed as a String.
     */
    public interface LoaderCallBack {
    	public void onLoaderCallBack(int comicId, String sourceName,
    			int loaderState, String errorCode);
    }
}
