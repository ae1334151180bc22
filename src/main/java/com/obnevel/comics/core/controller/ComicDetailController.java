/*
 * Requests comic or studio details from the server and tells every registered listener when a
 * request starts and completes. onResponse picks a handler by the request's URL pattern. Each
 * handler either reports a failure message or builds a ComicsDetail, copies the per-source
 * download counts from UserDownLoadDao onto sources with matching names, and then calls
 * completeUIRequest. Studio replies are first converted by changeStudioForComics, so listeners
 * receive a ComicsDetail for both kinds of request. startUIRequest is separate from the request
 * methods, so callers announce the start themselves.
 */
package com.obnevel.comics.core.controller;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicDetailApi;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.bean.StudioDetail;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.core.mapping.MapComicDetail;
import com.obnevel.comics.core.mapping.MapStudioDetail;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicDetailController implements OnRequestListener {
    private static ComicDetailController INSTANCE;
    /**
     * Listeners are kept in registration order; registration skips an instance that is already
     * present.
     */
    private List<ComicDetailController.OnRequestStateListener> onRequestStateListener;
    private ComicDetailApi comicDetailApi;
    private UserDownLoadDao mUserDownLoadDao;

    private ComicDetailController() {
        onRequestStateListener = new ArrayList<ComicDetailController.OnRequestStateListener>();
        comicDetailApi = new ComicDetailApi(this);
        mUserDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
    }

    /**
     * Copies the studio fields into a ComicsDetail and ensures at least one Source exists, with a
     * non-null chapters list and the studio id as comicId. All chapters go onto the first source
     * only. Example: a studio with no sources and 3 chapters yields one new Source holding those
     * chapters, numbered 2, 1, 0.
     */
    private ComicsDetail changeStudioForComics(StudioDetail mapStudioDetail) {
        ComicsDetail comicDetail = new ComicsDetail();
        comicDetail.id = mapStudioDetail.id;
        comicDetail.name = mapStudioDetail.name;
        comicDetail.author = mapStudioDetail.author;
        comicDetail.desc = mapStudioDetail.desc;
        comicDetail.cover = mapStudioDetail.cover;
        comicDetail.origin = mapStudioDetail.origin;
        // When the server sent sources they are reused as they are, and only source 0 receives the
        // chapters.
        if (mapStudioDetail.source != null && mapStudioDetail.source.size() > 0) {
            comicDetail.source = mapStudioDetail.source;
            if (mapStudioDetail.chapters != null && mapStudioDetail.chapters.size() > 0) {
                Source sorce = mapStudioDetail.source.get(0);
                sortChapters(mapStudioDetail.chapters);

                sorce.chapters = mapStudioDetail.chapters;
                sorce.comicId = mapStudioDetail.id;
            } else {
                Source sorce = mapStudioDetail.source.get(0);
                sorce.chapters = new ArrayList<Chapter>();
                sorce.comicId = mapStudioDetail.id;
            }
        } else {
            // With no sources from the server, a single Source is made so that callers reading
            // source 0 always find one.
            List<Source> sourceList = new ArrayList<Source>();
            Source sourc = new Source();
            if (mapStudioDetail.chapters != null && mapStudioDetail.chapters.size() > 0) {
                sortChapters(mapStudioDetail.chapters);
                sourc.chapters = mapStudioDetail.chapters;
            } else {
                sourc.chapters = new ArrayList<Chapter>();
            }
            sourc.comicId = mapStudioDetail.id;
            sourceList.add(sourc);
            comicDetail.source = sourceList;
        }
        return comicDetail;
    }

    /**
     * A String response is used as the failure text. Any other response that is not a
     * MapComicDetail gets the no_network string.
     */
    private void handleComicDetail(Object response) {
        if (response instanceof MapComicDetail) {
            handleComicDetailResponse((MapComicDetail) response);
        } else {
            String failMsg = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
            if (response instanceof String) {
                failMsg = (String) response;
            }
            completeUIRequest(failMsg, null);
        }
    }

    private void handleComicDetailResponse(MapComicDetail mapComicDetail) {
        // data may be null; listeners then receive a null detail and a null error.
        final ComicsDetail comicDetail = mapComicDetail.data;
        if (comicDetail != null && comicDetail.source != null) {
            List<Source> sources = mUserDownLoadDao.getLoaderSource(comicDetail.id);
            if (sources != null) {
                for (Source source : sources) {
                    for (Source orgSource : comicDetail.source) {
                        // Matching is by name only: each local source copies its loadCount onto
                        // every server source with the same name. orgSource.name must be non-null
                        // here.
                        if (orgSource.name.equals(source.name)) {
                            orgSource.loadCount = source.loadCount;
                        }
                    }
                }
            }
        }
        completeUIRequest(null, comicDetail);
    }

    /**
     * handleStudioDetailResponse returns false when the reply is not a MapStudioDetail or its data
     * is null. Both cases fall through to the failure message.
     */
    private void handleStudioDetail(Object response) {
        if (handleStudioDetailResponse(response)) {
            return;
        } else {
            String failMsg = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
            if (response instanceof String) {
                failMsg = (String) response;
            }
            completeUIRequest(failMsg, null);
        }
    }

    /**
     * A true result means completeUIRequest has already been called.
     */
    private boolean handleStudioDetailResponse(Object response) {
        if (response instanceof MapStudioDetail) {
            MapStudioDetail mapStudioDetail = (MapStudioDetail) response;
            StudioDetail studioDetail = mapStudioDetail.data;
            if (studioDetail != null) {
                final ComicsDetail comicDetail = changeStudioForComics(studioDetail);
                // The same loadCount merge as in handleComicDetailResponse, applied to the
                // converted detail.
                if (comicDetail != null && comicDetail.source != null) {
                    List<Source> sources = mUserDownLoadDao.getLoaderSource(comicDetail.id);
                    if (sources != null) {
                        for (Source source : sources) {
                            for (Source orgSource : comicDetail.source) {
                                if (orgSource.name.equals(source.name)) {
                                    orgSource.loadCount = source.loadCount;
                                }
                            }
                        }
                    }
                }
                completeUIRequest(null, comicDetail);
                return true;
            }
        }
        return false;
    }

    public static ComicDetailController instance() {
        if (INSTANCE == null)
            INSTANCE = new ComicDetailController();
        return INSTANCE;
    }

    /**
     * Numbers chapters in reverse list order, so the last item gets index 0. Example: 4 chapters
     * get indexes 3, 2, 1, 0. Lists of 0 or 1 element are left unchanged.
     */
    private void sortChapters(List<Chapter> chapters) {
        int len = chapters.size();
        if (chapters != null && len > 1) {
            if (len == 1) {
                chapters.get(0).index = 0;
                return;
            }
            // 按倒序给章节编号
            for (int i = 0; i < len; i++) {
                chapters.get(i).index = len - 1 - i;
            }
        }
    }

    /**
     * Calls each listener in turn on the current thread, which for server replies is the thread
     * that delivered the response.
     */
    public void completeUIRequest(String error, final ComicsDetail comicDetail) {
        for (ComicDetailController.OnRequestStateListener mOnRequestStateListener : onRequestStateListener) {
            mOnRequestStateListener.onRequestComplete(error, comicDetail);
        }
    }

    /**
     * Responses for any other URL pattern are ignored.
     */
    @Override
    public void onResponse(String urlPattern, int id, Object response,
                           int reqId, Request request, Map<String, String> requestParams) {
        if ("http://api.app.example/manhuaserver/app/temp/getManhua".equals(urlPattern)) { //漫画详情
            handleComicDetail(response);
        } else if ("http://api.app.example/manhuaserver/app/temp/getManhuaDetailInfo".equals(urlPattern)) {//漫画社详情
            handleStudioDetail(response);
        }
    }

    /**
     * Compares by identity, so an instance already present is not added twice; null is ignored.
     */
    public synchronized void registRequestStateListener(ComicDetailController.OnRequestStateListener mOnRequestStateListener) {
        if (mOnRequestStateListener != null) {
            boolean isContain = false;
            for (ComicDetailController.OnRequestStateListener comicDetailControllerOnRequestStateListener : onRequestStateListener) {
                if (comicDetailControllerOnRequestStateListener == mOnRequestStateListener) {
                    isContain = true;
                }
            }
            if (!isContain) {
                onRequestStateListener.add(mOnRequestStateListener);
            }
        }
    }

    /**
     * The result arrives later through onResponse.
     */
    public void requestComicDetail(int comicId) {
        comicDetailApi.requestComicDetail(comicId);
    }

    public void requestStudioDetail(int studioId) {
        comicDetailApi.requestStudioDetail(studioId);
    }

    /**
     * Only notifies listeners; it sends no request.
     */
    public void startUIRequest() {
        for (ComicDetailController.OnRequestStateListener mOnRequestStateListener : onRequestStateListener) {
            mOnRequestStateListener.onRequestStart();
        }
    }

    public synchronized void unRequestStateListener(ComicDetailController.OnRequestStateListener mOnRequestStateListener) {
        if (mOnRequestStateListener != null) {
            onRequestStateListener.remove(mOnRequestStateListener);
        }
    }

    public interface OnRequestStateListener {
    	public void onRequestStart();
    	public void onRequestComplete(String error, ComicsDetail comicDetail);
    }
}
