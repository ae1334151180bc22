/*
 * Syncs a user's collection and reading history with the server. A single lazily created instance
 * offers upload calls that join id lists and per-item fields into comma-separated strings, one
 * delete call shared by both kinds, and paged loads fixed at twenty items. Each call builds its
 * own form with the base parameters and a user id, picks a parser for the expected reply, and
 * posts through HttpConnectManager. Nothing is kept between calls except the instance itself, and
 * each result goes to the listener passed with that call.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapSyncCollectData;
import com.obnevel.comics.core.mapping.MapSyncReaderData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynchroApi {
    /**
     * Created on the first getInstance call and then reused; because the constructor is private,
     * getInstance is the only way to obtain it.
     */
    private static SynchroApi INSTANCE;
    
    public static SynchroApi getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new SynchroApi();
        }
        return INSTANCE;
    }
    private SynchroApi(){}
    
    /**
     * A null list sends nothing, but an empty list still posts, with an empty collectIds string.
     */
    public void requestAddCollect(List<Integer> ids, OnRequestListener listener){
        if (ids != null) {
            Map<String, String> param = new HashMap<String, String>();
            CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
            param.put("userId", String.valueOf(UserManager.instance().getUserId()));
            StringBuffer idBuffer = new StringBuffer();
            // Joins the ids with commas and no trailing separator: [3, 7, 9] becomes "3,7,9" and
            // [5] becomes "5".
            for (int i = 0; i < ids.size(); i++) {
                idBuffer.append(ids.get(i));
                if (i < ids.size() - 1) {
                    idBuffer.append(",");
                }
            }
            param.put("collectIds", idBuffer.toString());
            param.put("type", "add");
            Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/syncCollect");
            request.setOnRequestListener(listener);
            request.setParser(new JsonParser(MapBase.class, false));
            HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
        }
    }
    
    /**
     * Unlike the other calls, this one reads the user id from PreferenceManager rather than
     * UserManager. A null list sends nothing; an empty one posts six empty strings.
     */
    public void requestAddReader(List<Source> item, OnRequestListener listener){
        if (item != null) {
            Map<String, String> param = new HashMap<String, String>();
            CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
            param.put("userId", String.valueOf(PreferenceManager.getUserID()));
            StringBuffer idBuffer = new StringBuffer();
            StringBuffer namesBuffer = new StringBuffer();
            StringBuffer titlesBuffer = new StringBuffer();
            StringBuffer indexBuffer = new StringBuffer();
            StringBuffer pictureIndexBuffer = new StringBuffer();
            StringBuffer chapterNamesBuffer = new StringBuffer();
            // Builds six parallel comma-joined strings with one entry per Source, each in the same
            // position, so the server can match fields by index. For example, two sources with
            // comicId 4 and 8 give ids "4,8", and chapterIndexs holds their two index values in
            // the same order.
            for (int i = 0; i < item.size(); i++) {
                Source source = item.get(i);
                idBuffer.append(source.comicId);
                namesBuffer.append(source.name);
                titlesBuffer.append(source.title);
                indexBuffer.append(source.index);
                pictureIndexBuffer.append(source.pictureIndex);
                chapterNamesBuffer.append(source.chapterName);
                // A comma follows every item except the last, so a single Source yields bare
                // values with no separator.
                if (i < item.size() - 1 && item.size() > 1) {
                    idBuffer.append(",");
                    namesBuffer.append(",");
                    titlesBuffer.append(",");
                    indexBuffer.append(",");
                    pictureIndexBuffer.append(",");
                    chapterNamesBuffer.append(",");
                }
            }
            param.put("ids", idBuffer.toString());
            param.put("sourceNames", namesBuffer.toString());
            param.put("sourceTitles", titlesBuffer.toString());
            param.put("chapterIndexs", indexBuffer.toString());
            param.put("pictureIndexs", pictureIndexBuffer.toString());
            param.put("chapterNames", chapterNamesBuffer.toString());
            param.put("type", "add");
            Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/syncHistory");
            request.setOnRequestListener(listener);
            request.setParser(new JsonParser(MapBase.class, false));
            HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
        }
    }
    
    /**
     * Deletes entries by id; a null or an empty list sends nothing. The type number is passed
     * through unchanged, both as the "type" form value and on the Request through setRequestType,
     * so one method covers whichever list the caller's type denotes.
     */
    public void requestDelete(List<Integer> ids, int type, OnRequestListener listener){
        if (ids != null && ids.size() != 0) {
            Map<String, String> param = new HashMap<String, String>();
            CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
            param.put("userId", String.valueOf(UserManager.instance().getUserId()));
            StringBuffer idBuffer = new StringBuffer();
            for (int i = 0; i < ids.size(); i++) {
                idBuffer.append(ids.get(i));
                if (i < ids.size() - 1) {
                    idBuffer.append(",");
                }
            }
            param.put("listIds", idBuffer.toString());
            param.put("type", String.valueOf(type));
            Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/deleteCollectHistory");
            request.setOnRequestListener(listener);
            request.setParser(new JsonParser(MapBase.class, false));
            request.setRequestType(type);
            HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
        }
    }
    
    /**
     * Requests page pageIndex of the collection with a fixed page size of 20; the reply is parsed
     * into MapSyncCollectData.
     */
    public void requestLoadCollect(int pageIndex, OnRequestListener listener){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        param.put("userId", String.valueOf(UserManager.instance().getUserId()));
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(20));
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/getCollectList");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapSyncCollectData.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
    
    /**
     * Uses the same paging as requestLoadCollect, with the fixed size of 20, but loads the reading
     * history and parses it into MapSyncReaderData.
     */
    public void requestLoadReader(int pageIndex, OnRequestListener listener){
        Map<String, String> param = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
        param.put("userId", String.valueOf(UserManager.instance().getUserId()));
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(20));
        Request request = new Request("http://server.manhua.example/manhuaserver/app/temp/getHistoryList");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapSyncReaderData.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, param);
    }
}
