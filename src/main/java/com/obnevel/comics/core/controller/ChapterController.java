/*
 * Fetches a comic's chapter list from the server, joins it with the user's stored download states,
 * and passes both lists to one callback; it also starts downloads for selected chapters.
 * requestChapterList hands a parsed response to onChapterResponse, which asks UserDownLoadDao for
 * the LoaderModels matching those chapters and then calls mModelCallback. startDownload uses
 * mIsLoading so that one start is pending at a time. The flag is set before the selected models go
 * to LoaderManager, and cleared in LoaderManager's start callback or when nothing was selected.
 */
package com.obnevel.comics.core.controller;

import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicChapterApi;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.obnevel.comics.core.manage.loader.LoaderManager.StartTaskCallback;
import com.obnevel.comics.core.mapping.MapComicChapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChapterController {
    private static final String TAG = "ChapterController";

    private static ChapterController INSTANCE;

    UserDownLoadDao mUserDownLoadDao;

    private ChapterController.OnLoaderModelCallback mModelCallback;

    /**
     * Read on the caller's thread and cleared from the LoaderManager callback, hence an
     * AtomicBoolean. It is true while a download start is pending.
     */
    AtomicBoolean mIsLoading = new AtomicBoolean(false);

    private ChapterController() {
        mUserDownLoadDao = new UserDownLoadDao(ComicsApplication
                .getAppContext());
    }

    public static ChapterController instance() {
        if (INSTANCE == null)
            INSTANCE = new ChapterController();
        return INSTANCE;
    }

    /**
     * The DAO lookup runs on whichever thread delivers the response. With no callback set, the
     * result is discarded.
     */
    public void onChapterResponse(final int comicId, final String sourceName,
                                  final int origin, List<Chapter> chapters, boolean fromServer) {
        List<LoaderModel> loaderModels = mUserDownLoadDao.getLoaderModelList(
                comicId, sourceName, origin, chapters);
        if (mModelCallback != null) {
            mModelCallback.onLoaderModelCallback(chapters, loaderModels);
        }
    }

    /**
     * A MapComicChapter response is passed on. Any other response (no network, an error text)
     * reaches the callback with no chapters, so the screen stops loading.
     */
    public void requestChapterList(final int comicId, final String sourceName,
                                   final int origin) {
        // The anonymous listener captures comicId, sourceName and origin so the reply can be tied
        // back to this request.
        new ComicChapterApi(new OnRequestListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String urlPattern, int id, Object response,
                                   int reqId, Request request, Map<String, String> requestParams) {
                if (response instanceof MapComicChapter) {
                    MapComicChapter mapChapter = (MapComicChapter) response;
                    onChapterResponse(comicId, sourceName, origin,
                            mapChapter.data, false);
                } else if (mModelCallback != null) {
                    mModelCallback.onLoaderModelCallback(null, null);
                }
            }
        }).requestComicChapter(comicId, sourceName);
    }

    /**
     * Only one callback is held. A new one replaces the old, and null stops delivery.
     */
    public void setOnLoaderModelCallback(ChapterController.OnLoaderModelCallback callback) {
        this.mModelCallback = callback;
    }

    public void startDownload(final int comicId, final String sourceName,
                              final List<LoaderModel> list, final LoaderManager.StartTaskCallback callback) {
        // An empty source name or an empty list returns before mIsLoading is touched.
        if (TextUtils.isEmpty(sourceName) || list == null || list.size() == 0)
            return;

        // A second call made while a start is pending returns here and does nothing.
        if (!mIsLoading.get()) {
            mIsLoading.set(true);
        } else {
            return;
        }
        final List<LoaderModel> delList = new ArrayList<LoaderModel>();

        // Only models in STATE_LOADER_NONE that are also selected move to STATE_LOADER_START and
        // are deselected, so they are not picked again. Example: given one NONE+selected model,
        // one NONE unselected model and one already started and selected, delList holds only the
        // first.
        for (LoaderModel loaderModel : list) {
            if (loaderModel.loadeState == LoaderModel.STATE_LOADER_NONE && loaderModel.isSelect) {
                loaderModel.loadeState = LoaderModel.STATE_LOADER_START;
                loaderModel.isSelect = false;
                delList.add(loaderModel);
            }
        }
        // Nothing qualifies, so no LoaderManager callback will come to release the flag; it must
        // be released here.
        if (delList.size() == 0) {
            mIsLoading.set(false);
            return;
        }
        LoaderManager.startLoaderStateList(
                delList, new LoaderManager.StartTaskCallback() {
                    @Override
                    public void onStartTaskCallback() {
                        if (callback != null)
                            callback.onStartTaskCallback();
                        // Cleared only after the caller's own callback has run.
                        mIsLoading.set(false);
                    }
                });
        // The whole list, not just delList, is saved on a separate thread, so the new states and
        // cleared selections are stored. This runs alongside the LoaderManager start rather than
        // after it.
        new Thread() {
            public void run() {
                mUserDownLoadDao.saveLoaderChapters(comicId, sourceName, list, false);
            }
        }.start();


    }

    public interface OnLoaderModelCallback {
    	public void onLoaderModelCallback(List<Chapter> chapters, List<LoaderModel> loaderModels);
    }
}
