/*
 * Single shared controller for the comic reader: initModel builds a ReaderSettings from a Source,
 * and the other methods read or edit that model, most without a null check, so initModel must run
 * first. Chapter names and pictures are requested through SectionRequester with this controller as
 * listener; onResponse routes each reply to onSectionNamesResponse or onSectionResponse, which
 * store the data and call startReader again when it is pending. Navigation and display methods
 * first pass checkModelEnable, which also pulls out-of-range indexes back in range, then change
 * the model and post an update code. saveHistory writes the current place on a background thread.
 */
package com.obnevel.comics.reader.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ChapterDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.core.mapping.MapComicChapter;
import com.obnevel.comics.core.mapping.MapPictureList;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.reader.request.SectionRequester;
import com.obnevel.comics.reader.view.ReaderActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the current ReaderSettings. Each change is published through
 * ReaderObservable, with a code in updateCode telling observers what changed.
 */
public class ReaderController implements OnRequestListener {

    /**
     * Recycled and cleared only through recycleCachedBitmap; an already recycled bitmap is left in
     * the field.
     */
    public Bitmap cachedBitmap;
    /**
     * Null until initModel gets a non-null source, and replaced by a new instance on each such
     * call.
     */
    ReaderSettings readerModel;
    /**
     * Set by startReader and cleared by initModel; while set, each chapter-list or picture reply
     * calls startReader again.
     */
    private boolean startPending;
    private boolean enabled = true;
    /**
     * Created by saveHistory before it starts HistorySaveThread, which writes through it.
     */
    ReadHistoryDao historyDao;
    private static ReaderController instance;

    private ReaderController() {
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static ReaderController getInstance() {
        if (instance == null) {
            instance = new ReaderController();
        }
        return instance;
    }

    /**
     * Publishes the model without touching updateCode, so observers see the code of the last
     * postUpdate.
     */
    public void notifyModelChanged() {
        ReaderObservable.getInstance().notifyObservers(readerModel);
    }

    public void recycleCachedBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Code 9 is sent with no change to the model.
     */
    public void postPageRefresh() {
        postUpdate(9);
    }

    public void nextPage(int witch) {
        Log.v("ReaderController", "readerNextPage()");
        // pictureIndex is written before the picture check. If it is out of range, the check clamps it
        // to the last picture and no update is posted. With 10 pictures and witch 12, pictureIndex ends
        // at 9.
        if (checkModelEnable(false)) {
            if (readerModel != null) {
                readerModel.pictureIndex = witch;
            }
            if (checkModelEnable(true)) {
                postUpdate(2);
            }
        }
    }

    public void requestPictures(Context context, int origin, String comicName, int section, OnRequestListener listener) {
        SectionRequester.requestSectionPictures(context, origin, comicName, section, listener);
    }

    public void requestSections(Context context, int origin, String comicName, OnRequestListener listener) {
        SectionRequester.requestSectionNames(context, origin, comicName, listener);
    }

    /**
     * A new model is built on every call. chapterPosition holds the chapter index and pictureIndex the
     * picture index.
     */
    public void initModel(Context context, Source source) {
        Log.v("ReaderController", "initModel()");
        if (source == null) {
            Log.e("ReaderController", "source == null");
        } else {
            // 每次都创建新的model实例
            readerModel = new ReaderSettings();
            startPending = false;
            readerModel.source = source;
            // Provisional value; it is replaced below once the chapter list is in ascending order.
            readerModel.chapterPosition = source.index;
            readerModel.pictureIndex = source.pictureIndex;
            readerModel.origin = source.origin;

            if (source.chapters != null && source.chapters.size() != 0
                    && source.chapters != null) {
                List<Chapter> chapters = source.chapters;
                // Only the first two chapters are compared: numbers 5, 4, 3 are reversed to 3, 4,
                // 5, while 3, 5, 4 stays as given.
                if (chapters.size() > 1 && chapters.get(0).index > chapters.get(1).index) {
                    Collections.reverse(chapters);
                }
            }
            // Turns the saved chapter number into a list position: with chapters numbered 3, 4, 5
            // and source.index 4, chapterPosition is 1.
            readerModel.chapterPosition = chapterPosition(source.index);
        }
    }

    protected void onSectionResponse(String url, int status, Object extra, int failCode1,
                                     Request request, Map<String, String> response2) {
        // Replies that are not a picture list, carry no data or arrive while the model is unusable
        // are dropped.
        if (extra instanceof MapPictureList) {
            MapPictureList picList = (MapPictureList) extra;
            if (extra != null && picList.data != null) {
                if (checkModelEnable(false)) {
                    // Pictures go to the chapter they were asked for (the request type), which a late
                    // reply may no longer be the current one.
                    setPictures(picList.data, request.getRequestType());
                    // A waiting startReader call runs again, now with the stored pictures.
                    if (startPending) {
                        startReader();
                    }
                }
            }
        }
    }

    /**
     * Unlike initModel, the list is used in the order given; chapterPosition is recomputed from
     * the saved chapter number.
     */
    public void setChapters(List<Chapter> chapters) {
        readerModel.source.chapters = chapters;
        readerModel.chapterPosition = chapterPosition(readerModel.source.index);
    }

    /**
     * section is the chapter number the pictures were asked for.
     */
    public void setPictures(List<PictureInfo> picList, int section) {
        // A section number that matches no chapter is used as a list position itself, so section 7
        // with no chapter numbered 7 writes to the chapter at position 7.
        readerModel.source.chapters.get(chapterPosition(section)).pictures = picList;
    }

    /**
     * Position in the chapter list of the chapter numbered index; the number itself when no chapter
     * has it.
     */
    public int chapterPosition(int index) {
        List<Chapter> chapters = readerModel.source.chapters;
        if (chapters != null) {
            // The first matching chapter wins; a null list also falls back to the number.
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).index == index) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * <p> 检查model是否可用；checkPictures为true时还检查当前章节的图片 </p>
     */
    public boolean checkModelEnable(boolean checkPictures) {
        // Besides returning false, this clamps an out-of-range index to the last valid one. An
        // empty chapter list leaves chapterPosition at -1, and an empty picture list leaves pictureIndex at
        // -1.
        if (readerModel == null || getInstance().readerModel.source == null) {
            Log.e("ReaderController", "checkModelEnable() mReaderModel==null||mReaderModel.source==null");
            return false;
        }
        List<Chapter> chapters = readerModel.source.chapters;
        // Only positions at or past the end count as out of range; with 5 chapters and
        // chapterPosition 7, it becomes 4 and false is returned.
        if (chapters == null || readerModel.chapterPosition >= chapters.size()) {
            Log.e("ReaderController", "checkModelEnable() chapters==null||mReaderModel.chapterIndex>=chapters.size()");
            if (chapters != null) {
                // 超出章节总数时置为最后一章
                readerModel.chapterPosition = chapters.size() - 1;
            }
            return false;
        }
        if (checkPictures) {
            int picCount = 0;
            List<PictureInfo> pictures = chapters.get(getInstance().readerModel.chapterPosition).pictures;
            // A chapter whose pictures have not arrived yet fails the check without any clamping.
            if (pictures == null) {
                return false;
            } else {
                picCount = pictures.size();
            }
            // With 10 pictures, a pictureIndex of 10 or more becomes 9 and false is returned.
            if (pictures == null || readerModel.pictureIndex >= picCount) {
                Log.e("ReaderController", "checkModelEnable() picList==null||mReaderModel.pictureIndex>=realCount");
                if (pictures != null) {
                    readerModel.pictureIndex = picCount - 1;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * startPending is set even when the model is not ready, so onSectionNamesResponse can call
     * this again once chapters arrive. An update is posted when the chapter has pictures; otherwise
     * they are asked for, and onSectionResponse calls this again once they arrive.
     */
    public synchronized void startReader() {
        Log.v("ReaderController", "startReader()");
        // 当前有页面等待该接口
        startPending = true;
        if (!checkModelEnable(false)) {
            return;
        }
        // 当前章节的图片对象
        Chapter chapter = readerModel.source.chapters.get(readerModel.chapterPosition);
        List<PictureInfo> pictures = chapter.pictures;
        // An empty but non-null list neither posts an update nor asks again.
        if (pictures != null && !pictures.isEmpty()) {
            postUpdate(0);
        } else if (pictures == null) {
            // The chapter number goes out as the section; the reply comes back through onResponse
            // because this controller is the listener.
            requestPictures(ComicsApplication.getAppContext(), readerModel.source.comicId,
                    readerModel.source.name, chapter.index, this);
        }

    }

    /**
     * Moves like nextPage, but also sets the FLAG_16 bit in visibleState, keeping the other bits,
     * and posts code 8 instead of 2.
     */
    public void scrollPage(int witch) {
        Log.v("ReaderController", "scrollPage readerNextPage()");
        if (checkModelEnable(false)) {
            if (readerModel != null) {
                readerModel.pictureIndex = witch;
            }
            if (checkModelEnable(true)) {
                readerModel.visibleState |= ReaderSettings.FLAG_16;
                postUpdate(8);
            }
        }
    }

    public void startReaderActivity(Context context, Source source) {
        // The model is built before the activity starts, so the activity can read it at once.
        initModel(context, source.clone());
        Intent intent = new Intent(context, ReaderActivity.class);
        context.startActivity(intent);
    }

    protected void onSectionNamesResponse(String s, int i, Object object, int i1, Request request, Map<String, String> map) {
        if (object instanceof MapComicChapter) {
            MapComicChapter mapChapter = (MapComicChapter) object;
            if (object == null || mapChapter.data == null) {
                return;
            }
            if (readerModel == null || readerModel.source == null) {
                return;
            }
            // The reply replaces the chapter list as it is: it is not reordered and
            // chapterPosition is not recomputed, unlike initModel and setChapters.
            readerModel.source.chapters = mapChapter.data;
            // 已调用过startReader2()时，章节到达后重新开始阅读
            if (startPending) {
                startReader();
            }
        }
    }

    public void swapOrder(boolean order) {
        Log.v("ReaderController", "swapOrder()");
        // Only applies while a left or right cut mode is active; the order flag is stored in the
        // model's enabled field and code 3 is posted.
        if (checkModelEnable(false) && (readerModel.cutMode == 1 || readerModel.cutMode == 2)) {
            readerModel.enabled = order;
            postUpdate(3);
        }
    }

    public void setVisibleState(int position) {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // Passing the current state again toggles it off: with visibleState FLAG_8,
            // setVisibleState(FLAG_8) sets MODE_NONE. Code 4 is posted only when the value
            // changes.
            if (position != ReaderSettings.MODE_NONE && position == readerModel.visibleState) {
                position = ReaderSettings.MODE_NONE;
            }
            if (readerModel.visibleState != position) {
                readerModel.visibleState = position;
                postUpdate(4);
            }
        }
    }

    public boolean readerNextChapter() {
        Log.v("ReaderController", "readerNextChapter()");
        if (checkModelEnable(false)) {
            readerModel.chapterPosition++;

            // Past the last chapter the check puts chapterPosition back on the last one.
            if (checkModelEnable(false)) {
                // The new chapter opens at its first picture; startReader posts code 0 or asks for
                // its pictures.
                readerModel.pictureIndex = 0;
                startReader();
                return true;
            }
        }
        return false;
    }

    /**
     * updateCode tells observers what changed; it is not a chapter number.
     */
    public void postUpdate(int num) {
        // Requires a model from initModel; observers receive the same ReaderSettings object each
        // time.
        readerModel.updateCode = num;
        ReaderObservable.getInstance().notifyObservers(readerModel);
    }

    public boolean readerPreChapter() {
        Log.v("ReaderController", "readerPreChapter()");
        if (checkModelEnable(false)) {
            // The first chapter is the lower bound: there the call changes nothing and returns
            // false.
            if (readerModel.chapterPosition > 0) {
                readerModel.chapterPosition--;
                readerModel.pictureIndex = 0;
                startReader();
                return true;
            }
        }
        return false;
    }

    /**
     * cutMode holds the cut mode: 0 none, 1 left, 2 right. It requires the current chapter to have
     * pictures, and code 1 is posted only on change.
     */
    public void setCutModeNone() {
        Log.v("ReaderController", "changeCutModel()");
        if (checkModelEnable(true)) {
            if (readerModel.cutMode != 0) {
                readerModel.cutMode = 0;
                postUpdate(1);
            }
        }
    }

    public void setCutModeLeft() {
        Log.v("ReaderController", "changeCutModel()");
        if (checkModelEnable(true)) {
            if (1 != readerModel.cutMode) {
                readerModel.cutMode = 1;
                postUpdate(1);
            }
        }
    }

    public void setCutModeRight() {
        Log.v("ReaderController", "changeCutModel()");
        if (checkModelEnable(true)) {
            if (2 != readerModel.cutMode) {
                readerModel.cutMode = 2;
                postUpdate(1);
            }
        }
    }

    public ReaderSettings getReaderModel() {
        Log.v("ReaderController", "getReaderModel()");
        return readerModel;
    }

    public String getComicName() {
        return readerModel.source.comicName;
    }

    public String getPreviousChapterName() {
        if ((readerModel.chapterPosition - 1) > readerModel.source.chapters.size() - 1) {
            return null;
        }
        return readerModel.source.chapters.get(readerModel.chapterPosition - 1).name;
    }

    public String getChapterName() {
        // Null when chapterPosition is past the last chapter.
        if (readerModel.chapterPosition > readerModel.source.chapters.size() - 1) {
            return null;
        }
        return readerModel.source.chapters.get(readerModel.chapterPosition).name;
    }

    public String getNextChapterName() {
        // On the last chapter this returns null: with 5 chapters and chapterPosition 4, position 5
        // is past index 4.
        if ((readerModel.chapterPosition + 1) > readerModel.source.chapters.size() - 1) {
            return null;
        }
        return readerModel.source.chapters.get(readerModel.chapterPosition + 1).name;
    }

    public int getComicId() {
        return readerModel.source.comicId;
    }

    public String getSummary() {
        return readerModel.source.summary;
    }

    public boolean hasChapters() {
        if (readerModel != null && readerModel.source != null) {
            List<Chapter> chapters = readerModel.source.chapters;
            if (chapters != null && chapters.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResponse(String url, int status, Object extra, int failCode,
                           Request request, Map<String, String> response2) {
        Log.v("ReaderController", "onResponse()");
        // Only the two section endpoints are handled; replies from any other address are ignored.
        if (url == "http://api.comics.example/manhuaserver/app/temp/getManhuaSection") {
            onSectionResponse(url, status, extra, failCode, request, response2);
        } else if (url == "http://api.comics.example/manhuaserver/app/temp/getManhuaSectionNames") {
            onSectionNamesResponse(url, status, extra, failCode, request, response2);
        }
    }

    /**
     * True only when the current chapter's picture list exists and is not empty; the chapter list
     * and position must be valid.
     */
    public boolean hasPictures() {
        // 当前章节的图片对象
        List<PictureInfo> pictures = readerModel.source.chapters.get(readerModel.chapterPosition).pictures;

        int length = 0;
        if (pictures != null) {
            length = pictures.size();
        }
        if (length > 0) {
            return true;
        }
        return false;
    }

    public void loadPicturesFromDb() {
        int origin = readerModel.source.origin;
        // Only sources with origin 2 or 4 load pictures from the database; others return at once.
        if (origin != 2 && origin != 4) {
            return;
        }
        int comicId = readerModel.source.comicId;
        String comicName = readerModel.source.name;
        List<Chapter> chapters = readerModel.source.chapters;
        int index = chapters.get(readerModel.chapterPosition).index;

        ChapterDao chapterDao = new ChapterDao(ComicsApplication.getAppContext());
        List<PictureInfo> pictures = chapterDao.getPictureList(comicId, comicName, index);
        // A null or empty result leaves the chapter's current pictures in place.
        if (pictures != null && pictures.size() > 0) {
            chapters.get(readerModel.chapterPosition).pictures = pictures;
        }
    }

    public boolean hasNextChapter() {
        // True while a chapter follows the current one; false with no chapter list.
        if (readerModel.source.chapters != null && readerModel.chapterPosition < readerModel.source.chapters.size() - 1) {
            return true;
        }
        return false;
    }

    public boolean hasPreviousChapter() {
        // True for any position other than 0 when a chapter list exists.
        if (readerModel.source.chapters != null && readerModel.chapterPosition != 0) {
            return true;
        }
        return false;
    }

    public void saveHistory() {
        // The dao is created before the thread starts, so HistorySaveThread can use it.
        if (historyDao == null) {
            historyDao = new ReadHistoryDao(ComicsApplication.getAppContext());
        }
        // No history is saved while the model fails the check; the thread reads the model when it
        // runs, not now.
        if (checkModelEnable(false)) {
            new HistorySaveThread(this).start();
        }
    }

    public void hideMenu() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // When the menu bit is set, the whole state becomes MODE_NONE, clearing any other bits
            // as well.
            if (ReaderSettings.MODE_NONE != (readerModel.visibleState & ReaderSettings.FLAG_64)) {
                readerModel.visibleState = ReaderSettings.MODE_NONE;
                postUpdate(4);
            }
        }
    }

    public void showMenu() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // The state is replaced by FLAG_64 alone, dropping other bits; code 4 is posted only
            // when the menu bit was not already set.
            if (ReaderSettings.FLAG_64 != (readerModel.visibleState & ReaderSettings.FLAG_64)) {
                readerModel.visibleState = ReaderSettings.FLAG_64;
                postUpdate(4);
            }
        }
    }

    public void hideBar() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // Same as hideMenu, but for the FLAG_8 bit.
            if (ReaderSettings.MODE_NONE != (readerModel.visibleState & ReaderSettings.FLAG_8)) {
                readerModel.visibleState = ReaderSettings.MODE_NONE;
                postUpdate(4);
            }
        }
    }

    public void showBar() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // Same as showMenu, with FLAG_8 in place of FLAG_64.
            if (ReaderSettings.FLAG_8 != (readerModel.visibleState & ReaderSettings.FLAG_8)) {
                readerModel.visibleState = ReaderSettings.FLAG_8;
                postUpdate(4);
            }
        }
    }

    public void clearVisibleState() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // Posts code 4 even when the state was already MODE_NONE.
            readerModel.visibleState = ReaderSettings.MODE_NONE;
            postUpdate(4);
        }
    }

    public void setFullscreen() {
        Log.v("ReaderController", "chageModelVisibleState()");
        if (checkModelEnable(false)) {
            // Unlike scrollPage, which adds FLAG_16 to the current bits, this leaves FLAG_16 as
            // the only bit.
            readerModel.visibleState = ReaderSettings.FLAG_16;
            postUpdate(4);
        }
    }

}
