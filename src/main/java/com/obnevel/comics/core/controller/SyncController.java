/*
 * Keeps a signed-in user's comic collections and reading history in step with the server and
 * mirrors them in memory for the UI. A start call claims the list's busy flag, uploads anything
 * stored locally under user id 0, then pages through the server list via onResponse until an empty
 * or failed page. After that, an ok response rewrites the user's local table and listeners are
 * told. The add and delete calls change the server first, then resync or reload from the database.
 * Comic details for both lists share one id-keyed map, which nothing clears.
 */
package com.obnevel.comics.core.controller;

import android.os.AsyncTask;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.SynchroApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapSyncCollectData;
import com.obnevel.comics.core.mapping.MapSyncReaderData;
import com.obnevel.comics.core.mapping.MapSyncReaderData.SyncReaderDataItem;
import com.obnevel.comics.util.ThreadPoolManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncController implements OnRequestListener {

    /**
     * Called after a list has been rewritten or reloaded, with one of the TYPE_ values below
     * saying which.
     */
    public interface SyncCompleteListener {
        public void onSyncComplete(int type);
    }

    /**
     * Reported after a remote delete, once the list has been reloaded from the local database.
     */
    public static final int TYPE_START_DATABASE = 0;

    /**
     * Reported after the collection table is rewritten from a finished favourite sync.
     */
    public static final int TYPE_COLLECTION = 1;
    /**
     * Reported after the history table is rewritten from a finished history sync.
     */
    public static final int TYPE_READER = 2;

    static SyncController INSTANCE;

    private static final String TAG = "SyncController";

    private AtomicBoolean mIsSync = new AtomicBoolean(false);

    /**
     * Busy flags, one per list; the start calls do nothing while their flag is set.
     */
    AtomicBoolean mIsHistorySync = new AtomicBoolean(false);
    AtomicBoolean mIsFavoriteSync = new AtomicBoolean(false);
    // Set by an add that arrived during a favourite sync; that sync starts another when it ends.
    private AtomicBoolean mFavoriteResync = new AtomicBoolean(false);

    /**
     * Comic id to details, filled by both sync loads and both database reloads and never cleared,
     * so entries from earlier syncs or users stay.
     */
    private Map<Integer, ComicsDetail> mSyncComicMap = new HashMap<Integer, ComicsDetail>();

    /**
     * Collection ids in the order first seen, without repeats; with the map it yields
     * getCollectionComics.
     */
    private List<Integer> mSyncCollectionIds = new ArrayList<Integer>();
    /**
     * History entries in server order; repeats are kept.
     */
    private List<Source> mSyncReaderList = new ArrayList<Source>();

    private List<SyncCompleteListener> mSyncLoadListenerList = new ArrayList<SyncCompleteListener>();

    ReadHistoryDao mReadHistoryDao = new ReadHistoryDao(ComicsApplication.getAppContext());
    CollectionsDao mCollectionsDao = new CollectionsDao(ComicsApplication.getAppContext());
    private ComicInfoDao mComicInfoDao = new ComicInfoDao(ComicsApplication.getAppContext());

    /**
     * Next page to request for each list; reset to 0 when a sync starts and when its last page
     * arrives.
     */
    int mFavoritePageIndex;
    int mHistoryPageIndex;
    private boolean mSync;

    private SyncController() {
    }

    /**
     * Lazily created on first call, with no locking.
     */
    public static SyncController instance() {
        if (INSTANCE == null) {
            INSTANCE = new SyncController();
        }
        return INSTANCE;
    }

    /**
     * Merges one collection page and reports whether it held any comics; false for null data or an
     * empty list ends the paging in onResponse. An id seen before keeps its first detail and
     * position, so pages [3,5] then [5,8] give [3,5,8].
     */
    private boolean onResponseLoadCollect(MapSyncCollectData data, int pageIndex) {
        List<ComicsDetail> list = null;
        if (data != null && data.data != null) {
            list = data.data.list;
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        for (ComicsDetail detail : list) {
            Integer comicId = detail.id;
            if (!mSyncComicMap.containsKey(comicId)) {
                mSyncComicMap.put(comicId, detail);
            }
            if (!mSyncCollectionIds.contains(comicId)) {
                mSyncCollectionIds.add(comicId);
            }
        }
        return true;
    }

    /**
     * Merges one history page, returning false when it is empty or missing. Unlike the collection
     * merge, a newer detail replaces the stored one. Each item with both a detail and a reader is
     * appended, stamped with that comic's id and name; an item without a reader still adds its
     * detail to the map.
     */
    private boolean onResponseLoadReaderHistory(MapSyncReaderData data, int pageIndex) {
        List<SyncReaderDataItem> list = null;
        if (data != null && data.data != null) {
            list = data.data.list;
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        for (SyncReaderDataItem item : list) {
            ComicsDetail detail = item.detail;
            Source reader = item.reader;
            if (detail != null) {
                mSyncComicMap.put(detail.id, detail);
            }
            if (reader != null && detail != null) {
                ComicsDetail comicDetail = mSyncComicMap.get(detail.id);
                if (comicDetail != null) {
                    reader.comicId = comicDetail.id;
                    reader.comicName = comicDetail.name;
                    mSyncReaderList.add(reader);
                }
            }
        }
        return true;
    }

    /**
     * Calls listeners synchronously on the caller's thread, in registration order.
     */
    final void onSyncCompleteListener(int type) {
        for (SyncCompleteListener listener : mSyncLoadListenerList) {
            listener.onSyncComplete(type);
        }
    }

    /**
     * Runs on the fixed pool because it queries the database. Collections stored under user id 0
     * are uploaded first; the syncCollect response removes them locally once the server has them,
     * then starts the paged load. With nothing stored locally, the load starts at once.
     */
    private void upLoadSyncFavorite() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<Integer> list = mCollectionsDao.getAllCollectIds(0);
                if (list != null && list.size() > 0) {
                    // The singleton is the callback, so the reply lands in the syncCollect branch
                    // of onResponse.
                    SynchroApi.getInstance().requestAddCollect(list, INSTANCE);
                } else {
                    SynchroApi.getInstance().requestLoadCollect(mFavoritePageIndex, SyncController.this);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPoolManager2.getInstance().getFixedPool());
    }

    /**
     * Same flow as upLoadSyncFavorite, but for history stored under user id 0. The syncHistory
     * response removes it locally once the server has it, and starts the paged load.
     */
    private void upLoadSyncHistory() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<Source> list = mReadHistoryDao.getHistoryList(0);
                if (list != null && list.size() > 0) {
                    SynchroApi.getInstance().requestAddReader(list, INSTANCE);
                } else {
                    SynchroApi.getInstance().requestLoadReader(mHistoryPageIndex, SyncController.this);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPoolManager2.getInstance().getFixedPool());
    }

    /**
     * Replaces the current user's collections with the synced list, in mSyncCollectionIds order,
     * storing each comic's info with it.
     * Clearing the sync flag is left to onResponse.
     */
    private void updateCollectDataBase() {
        int uid = UserManager.instance().getUserId();
        // Deleting first makes comics dropped on the server disappear locally too.
        mCollectionsDao.deleteAllCollections(uid);
        for (Integer id : mSyncCollectionIds) {
            ComicsDetail detail = mSyncComicMap.get(id);
            mCollectionsDao.addOrUpdateCollections(detail, true);
        }
        // Listeners called here still see isFavoriteSync() true, since onResponse clears the flag
        // afterwards.
        onSyncCompleteListener(TYPE_COLLECTION);
    }

    /**
     * Replaces the current user's history with the synced list, then stores details only for
     * comics missing from the info table, leaving existing info as it is. The flag is cleared
     * before listeners run, so they already see isHistorySync() false.
     */
    private void updateReadDataBase() {
        int userId = UserManager.instance().getUserId();
        mReadHistoryDao.deleteAllHistory(userId);
        for (Source source : mSyncReaderList) {
            mReadHistoryDao.addOrUpdateHistory(source);
        }
        for (Integer comicId : mSyncComicMap.keySet()) {
            ComicsDetail detail = mSyncComicMap.get(comicId);
            if (detail != null) {
                if (!mComicInfoDao.existsComic(detail.id)) {
                    mComicInfoDao.addOrUpdateComic(detail);
                }
            }
        }
        mIsHistorySync.set(false);
        onSyncCompleteListener(TYPE_READER);
    }

    /**
     * Uploads added collection ids and then runs a full favourite sync; nothing is sent for a null
     * or empty list. getAndSet records whether a sync was already running while claiming the flag,
     * so startSyncFavorite stays blocked until the upload answers.
     */
    public void addRemoteCollection(List<Integer> list) {
        if (list != null && list.size() != 0) {
            final boolean wasSyncing = mIsFavoriteSync.getAndSet(true);
            SynchroApi.getInstance().requestAddCollect(list, new OnRequestListener() {
                public void onResponse(String url, int requestId, Object response,
                        int status, Request request, Map<String, String> headers) {
                    // The flag must be cleared before startSyncFavorite, which does nothing while
                    // the flag is set. This runs whatever the response status is.
                    // A sync that was already running releases the flag itself and then syncs
                    // again, so the added comics are not lost.
                    if (!wasSyncing) {
                        mIsFavoriteSync.set(false);
                        startSyncFavorite();
                    } else {
                        mFavoriteResync.set(true);
                        // Only one side consumes the resync mark: if the running sync ended before
                        // this point, its own check found no mark and this call starts the sync;
                        // otherwise that sync finds the mark when it ends.
                        if (!mIsFavoriteSync.get() && mFavoriteResync.getAndSet(false)) {
                            startSyncFavorite();
                        }
                    }
                }
            });
        }
    }

    /**
     * Uploads added history and then starts a history sync, whatever the response status; the flag
     * is held during the upload so a sync cannot start meanwhile.
     */
    public void addRemoteReader(List<Source> list) {
        if (list != null && list.size() != 0) {
            mIsHistorySync.set(true);
            SynchroApi.getInstance().requestAddReader(list, new OnRequestListener() {
                public void onResponse(String url, int requestId, Object response,
                        int status, Request request, Map<String, String> headers) {
                    mIsHistorySync.set(false);
                    startSyncHistory();
                }
            });
        }
    }

    /**
     * Deletes collections on the server with type code 1, then reloads the in-memory collection
     * list from the local database and reports TYPE_START_DATABASE; the response status is not
     * checked.
     */
    public void deleteRemoteCollections(List<Integer> list) {
        if (list != null && list.size() != 0) {
            mIsFavoriteSync.set(true);
            SynchroApi.getInstance().requestDelete(list, 1, new OnRequestListener() {
                public void onResponse(String url, int requestId, Object response,
                        int status, Request request, Map<String, String> headers) {
                    notifyFavoriteDatabaseList();
                    mIsFavoriteSync.set(false);
                    onSyncCompleteListener(TYPE_START_DATABASE);
                }
            });
        }
    }

    /**
     * Same as deleteRemoteCollections with type code 2, reloading history instead.
     */
    public void deleteRemoteReader(List<Integer> list) {
        if (list != null && list.size() != 0) {
            mIsHistorySync.set(true);
            SynchroApi.getInstance().requestDelete(list, 2, new OnRequestListener() {
                public void onResponse(String url, int requestId, Object response,
                        int status, Request request, Map<String, String> headers) {
                    notifyHistoryDatabaseList();
                    mIsHistorySync.set(false);
                    onSyncCompleteListener(TYPE_START_DATABASE);
                }
            });
        }
    }

    /**
     * Signed-in users get comics in stored id order, others the reverse because each is inserted
     * at the front: ids [3,5,7] give [7,5,3]. Ids with no details in the map are skipped.
     */
    public List<ComicsDetail> getCollectionComics() {
        List<ComicsDetail> list = new ArrayList<ComicsDetail>();
        if (UserManager.instance().getUserId() > 0L) {
            for (Integer integer : mSyncCollectionIds) {
                ComicsDetail detail = mSyncComicMap.get(integer);
                if (detail != null) {
                    list.add(detail);
                }
            }
        } else {
            for (Integer integer : mSyncCollectionIds) {
                ComicsDetail detail = mSyncComicMap.get(integer);
                if (detail != null) {
                    list.add(0, detail);
                }
            }
        }
        return list;
    }

    /**
     * Ordered like getCollectionComics, with one entry per history item, so a comic read twice can
     * appear twice.
     */
    public List<ComicsDetail> getReaderList() {
        List<ComicsDetail> list = new ArrayList<ComicsDetail>();
        if (UserManager.instance().getUserId() > 0L) {
            for (Source source : mSyncReaderList) {
                ComicsDetail detail = mSyncComicMap.get(source.comicId);
                if (detail != null) {
                    list.add(detail);
                }
            }
        } else {
            for (Source source : mSyncReaderList) {
                ComicsDetail detail = mSyncComicMap.get(source.comicId);
                if (detail != null) {
                    list.add(0, detail);
                }
            }
        }
        return list;
    }

    public boolean isFavoriteSync() {
        return mIsFavoriteSync.get();
    }

    public boolean isHistorySync() {
        return mIsHistorySync.get();
    }

    /**
     * Reloads the current user's collection ids from the database, replacing the in-memory list,
     * and merges their stored details into the map; a null result leaves the list empty.
     */
    public void notifyFavoriteDatabaseList() {
        mSyncCollectionIds.clear();
        int uid = UserManager.instance().getUserId();
        List<Integer> list = mCollectionsDao.getAllCollectIds(uid);
        List<Integer> localList = new ArrayList<Integer>();
        if (list != null) {
            mSyncCollectionIds.addAll(list);
            localList.addAll(list);
        }
        List<ComicsDetail> comics = mComicInfoDao.getComicsList(localList);
        if (comics != null) {
            for (ComicsDetail detail : comics) {
                mSyncComicMap.put(detail.id, detail);
            }
        }
    }

    public void notifyHistoryDatabaseList() {
        mSyncReaderList.clear();
        int uid = UserManager.instance().getUserId();
        List<Source> list = mReadHistoryDao.getHistoryList(uid);
        List<Integer> localList = new ArrayList<Integer>();
        if (list != null) {
            mSyncReaderList.addAll(list);
            for (Source source : list) {
                // Each comic id is queried once: sources for comics 4, 4 and 9 give [4, 9].
                if (!localList.contains(source.comicId)) {
                    localList.add(source.comicId);
                }
            }
        }
        List<ComicsDetail> comics = mComicInfoDao.getComicsList(localList);
        if (comics != null) {
            for (ComicsDetail detail : comics) {
                mSyncComicMap.put(detail.id, detail);
            }
        }
    }

    /**
     * Responses are routed by full URL. For both lists a non-empty page requests the next one; an
     * empty or missing page ends paging, and only an ok response then rewrites the local table, so
     * a failed page ends the sync with the table untouched.
     */
    public void onResponse(String url, int requestId, Object response, int status, Request request, Map<String, String> headers) {
        if (url.equals("http://server.manhua.example/manhuaserver/app/temp/getCollectList")) {
            MapSyncCollectData data = null;
            if (response instanceof MapSyncCollectData) {
                data = (MapSyncCollectData) response;
            }
            if (onResponseLoadCollect(data, status)) {
                mFavoritePageIndex++;
                SynchroApi.getInstance().requestLoadCollect(mFavoritePageIndex, this);
            } else {
                if (response instanceof MapSyncCollectData && ((MapSyncCollectData) response).ok) {
                    updateCollectDataBase();
                }
                mFavoritePageIndex = 0;
                mIsFavoriteSync.set(false);
                if (mFavoriteResync.getAndSet(false)) {
                    startSyncFavorite();
                }
            }
        } else if (url.equals("http://server.manhua.example/manhuaserver/app/temp/getHistoryList")) {
            boolean sync = false;
            if (response instanceof MapSyncReaderData) {
                sync = onResponseLoadReaderHistory((MapSyncReaderData) response, status);
            }
            if (sync) {
                mHistoryPageIndex++;
                SynchroApi.getInstance().requestLoadReader(mHistoryPageIndex, this);
            } else {
                mHistoryPageIndex = 0;
                if ((response instanceof MapSyncReaderData) && ((MapSyncReaderData) response).ok) {
                    updateReadDataBase();
                }
                mIsHistorySync.set(false);
            }
        } else if (url.equals("http://server.manhua.example/manhuaserver/app/temp/syncCollect")) {
            // What the server has taken no longer stands under user id 0; a failed upload keeps it
            // for the next sync.
            if (response instanceof MapBase && ((MapBase) response).ok) {
                mCollectionsDao.deleteAllCollections(0);
            }
            // The load starts whether or not the upload succeeded.
            SynchroApi.getInstance().requestLoadCollect(mFavoritePageIndex, this);
        } else if (url.equals("http://server.manhua.example/manhuaserver/app/temp/syncHistory")) {
            if (response instanceof MapBase && ((MapBase) response).ok) {
                mReadHistoryDao.deleteAllHistory(0);
            }
            SynchroApi.getInstance().requestLoadReader(mHistoryPageIndex, this);
        }

    }

    /**
     * Ignores null and a listener already registered, compared by identity.
     */
    public void registerSyncLoadListener(SyncCompleteListener listener) {
        if (listener != null) {
            for (SyncCompleteListener syncCompleteListener : mSyncLoadListenerList) {
                if (syncCompleteListener == listener) {
                    return;
                }
            }
            mSyncLoadListenerList.add(listener);
        }
    }

    /**
     * Each list has its own flag, so one already running does not stop the other from starting.
     */
    public void startSyncAll() {
        startSyncHistory();
        startSyncFavorite();
    }

    /**
     * Starting clears the collected ids but not the details map. Without a stored user id above 0
     * the flag is released at once so later calls are not blocked.
     */
    public void startSyncFavorite() {
        if (!mIsFavoriteSync.get()) {
            mIsFavoriteSync.set(true);
            mFavoritePageIndex = 0;
            mSyncCollectionIds.clear();
            if (PreferenceManager.getUserID() > 0) {
                upLoadSyncFavorite();
            } else {
                mIsFavoriteSync.set(false);
            }
        }
    }

    /**
     * Same steps as startSyncFavorite, for history.
     */
    public void startSyncHistory() {
        if (!mIsHistorySync.get()) {
            mIsHistorySync.set(true);
            mHistoryPageIndex = 0;
            mSyncReaderList.clear();
            if (PreferenceManager.getUserID() > 0) {
                upLoadSyncHistory();
            } else {
                mIsHistorySync.set(false);
            }
        }
    }

    /**
     * Removes only the first identity match; unknown listeners and null are ignored.
     */
    public void unRegisterSyncLoadListener(SyncCompleteListener listener) {
        if (listener != null) {
            for (int i = 0; i < mSyncLoadListenerList.size(); ++i) {
                if (mSyncLoadListenerList.get(i) == listener) {
                    mSyncLoadListenerList.remove(i);
                    break;
                }
            }
        }
    }
}
