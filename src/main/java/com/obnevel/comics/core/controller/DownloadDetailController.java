/*
 * Prepares a comic's download records for a list screen and pushes updates to java.util.Observable
 * observers. getDownloadRecord loads the records on a worker thread and notifies observers with a
 * ShelfItem at position 6; notifyItemCheck sends selection changes at position 8.
 * AssembleDownloadData groups consecutive models by source name and inserts a summary model for
 * each group with the count and size of its completed chapters. AssembleDataByDel later removes
 * chapter-less items that are left with no chapter rows after them.
 */
package com.obnevel.comics.core.controller;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.shelf.model.ShelfItem;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class DownloadDetailController extends Observable {

    UserDownLoadDao downLoadDao;

    private static DownloadDetailController INSTANCE;

    private DownloadDetailController() {
        downLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
    }

    public static DownloadDetailController instance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadDetailController();
        }
        return INSTANCE;
    }

    /**
     * opt: 顺序化删除无用 item
     */
    public void AssembleDataByDel(List<LoaderModel> lmlist) {
        LoaderModel lsit = null;
        int i = 0;
        while (i < lmlist.size()) {
            LoaderModel lst = lmlist.get(i);
            if (lst == null || lsit == null) {
            } else {
                if (lst.chapter == null && lsit.chapter == null) {
                    lmlist.remove(lsit);
                    --i;
                }
                if (lst.chapter == null && i == lmlist.size() - 1) {
                    lmlist.remove(lst);
                }
            }
            lsit = lst;
            ++i;
        }
    }

    /**
     * opt: 一次遍历梳理下载数据,其他数据附加一条 item
     */
    public List<LoaderModel> AssembleDownloadData(List<LoaderModel> lmlist) {
        if (lmlist == null || lmlist.size() == 0) {
            return null;
        }

        List<LoaderModel> resultList = new ArrayList<LoaderModel>();

        int size = lmlist.size();
        String preTag = lmlist.get(0).sourceName;

        // group_begin is the index in resultList where the current group's summary item will be
        // inserted once the group ends.
        int group_begin = 0;
        int chapterCount = 0;
        float srcChapterSize = 0;

        for (int i = 0; i < size; i++) {
            LoaderModel lst = lmlist.get(i);

            String tag = lst.sourceName;

            if (!preTag.equals(tag)) {
                LoaderModel item = new LoaderModel();
                item.sourceName = preTag;
                item.srcChapterCount = chapterCount;
                item.srcChapterSize = CacheUtil
                        .roundToOneDecimal(srcChapterSize);
                resultList.add(group_begin, item);

                srcChapterSize = 0;
                chapterCount = 0;

                // After the insert, size() points just past the finished group, which is where the
                // next group starts.
                group_begin = resultList.size();
                preTag = tag;
            }
            resultList.add(lst);

            if (lst.loadeState == LoaderModel.STATE_LOADER_COMPLETE) {
                chapterCount++;
                lst.srcChapterSize = CacheUtil.roundToOneDecimal(CacheUtil
                        .getChapterCacheMb(lst));
                srcChapterSize += lst.srcChapterSize;
            }
        }
        // The last group has no following name change, so its summary is inserted after the loop.
        // For a single-source list this is the only summary, at index 0.
        LoaderModel item = new LoaderModel();
        item.sourceName = preTag;
        item.srcChapterCount = chapterCount;
        item.srcChapterSize = CacheUtil.roundToOneDecimal(srcChapterSize);

        resultList.add(group_begin, item);

        return resultList;
    }

    /**
     * 删除用户的下载记录和缓存资源
     */
    public void deleteDownloadRecord(final List<LoaderModel> list) {
        // Runs off the caller's thread, and no observer is notified when it finishes.
        new Thread(new Runnable() {
            public void run() {
                downLoadDao.deleteLocalUseModel(list);
                CacheUtil.cleanCache(false);
            }
        }).start();
    }

    /**
     * Observers receive the ShelfItem on this worker thread, so UI observers must move to the main
     * thread themselves.
     */
    public void getDownloadRecord(final int comicId) {
        new Thread(new Runnable() {
            public void run() {
                List<LoaderModel> loaderModels = downLoadDao
                        .getLoaderModelList(comicId);
                ShelfItem shelfItem = new ShelfItem();
                shelfItem.setPosition(6);
                shelfItem.setData(loaderModels);
                notifyDownloadObservers(shelfItem);
            }
        }).start();

    }

    /**
     * Observable.notifyObservers does nothing unless setChanged was called first. The method is
     * synchronized so that calls from several threads don't interleave between the two steps.
     */
    public synchronized void notifyDownloadObservers(ShelfItem shelfItem) {
        setChanged();
        notifyObservers(shelfItem);
    }

    /**
     * 通知item更新选中状态
     */
    public void notifyItemCheck(List<LoaderModel> loaderModelCheck) {
        ShelfItem shelfItem = new ShelfItem();
        shelfItem.setPosition(8);
        shelfItem.setData(loaderModelCheck);
        notifyDownloadObservers(shelfItem);
    }
}
