/*
 * Runs comic keyword search and search history for the app. requestListForKey posts a query with
 * this object as listener, the response is parsed into MapSearchList, and onResponse hands either
 * the data or an error message to the one registered SearchDataCallback. History keys are saved
 * and listed through SearchHistoryDao on new background threads, and listed results go to the
 * single registered OnSearchDbReceiver. The start, ready and complete UI events are fanned out to
 * every registered OnSearchStateListener. One shared instance, made on the first instance() call,
 * holds all these registrations.
 */
package com.obnevel.comics.core.controller;

import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.SearchModel;
import com.obnevel.comics.core.db.SearchHistoryDao;
import com.obnevel.comics.core.mapping.MapSearchList;
import com.obnevel.comics.core.mapping.MapSearchList.SearchData;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListController implements OnRequestListener {
	/*
	 * debug parameters
	 */
	private static final String TAG = "SearchListController";

	/**
	 * Built lazily by instance(); the private constructor means this is the only instance.
	 */
	private static SearchListController INSTANCE;

	public static SearchListController instance() {
		if (INSTANCE == null) {
			INSTANCE = new SearchListController();
		}
		return INSTANCE;
	}
	
	private SearchDataCallback mSearchDataCallback;
	private List<OnSearchStateListener> mOnSearchStateListener = new ArrayList<OnSearchStateListener>();
	OnSearchDbReceiver mOnSearchDbReceiver;
	SearchHistoryDao mSearchHistoryDao;
	
	
	private SearchListController() {
		mSearchHistoryDao = new SearchHistoryDao(ComicsApplication.getAppContext());
	}
	
	public void clearRecordDB(){
		// Deleted before returning: the history reload that follows on its own thread then reads
		// the emptied table.
		mSearchHistoryDao.deleteAll();
	}

	@Override
	public void onResponse(String url, int state, Object result, int errorCode,
			Request request, Map<String, String> header) {
		Log.v(TAG, "onResponse()");
		// Responses for other URLs, or arriving while no data callback is registered, are dropped.
		if("http://api.example/manhuaserver/app/temp/getManhuasByKey".equals(url) && mSearchDataCallback != null){
			if(result instanceof MapSearchList){
				// Success path: the message argument is null and the parsed page data is passed
				// on.
				mSearchDataCallback.onSearchDataCallback(null, ((MapSearchList) result).data);
			}else{
				// Any result that is neither parsed data nor a String, such as null, becomes the
				// localized no-network text, so the callback gets a message with null data.
				if(!(result instanceof String)){
					result = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
				}
				mSearchDataCallback.onSearchDataCallback((String) result, null);
			}
		}
	}

	public void readyUiForSearch(){
		for(OnSearchStateListener onSearchStateListener :mOnSearchStateListener){
			onSearchStateListener.onUiReadyForSearch();
		}
	}
	
	public void registSearchDataCallback(SearchDataCallback searchDataCallback) {
		mSearchDataCallback = searchDataCallback;
	}

	public synchronized void registSearchDbReceiver(
			OnSearchDbReceiver onSearchDbReceiver) {
		if(onSearchDbReceiver != null){
			mOnSearchDbReceiver = onSearchDbReceiver;
		}
	}
	
	/**
	 * Listeners are compared by identity, so registering the same one twice still gives it one
	 * call per event.
	 */
	public synchronized void registSearchStateListener(OnSearchStateListener onSearchStateListener){
		if(onSearchStateListener != null){
    		for(OnSearchStateListener listener : mOnSearchStateListener){
    			if(listener == onSearchStateListener){
    				return;
    			}
    		}
    		mOnSearchStateListener.add(onSearchStateListener);
    	}
	}

	public void requestListForKey(String key, int pageIndex) {
		Map<String, String> map = new HashMap<String, String>();
		// Base parameters go in first, so pageIndex, pageSize and key overwrite any base entry
		// with the same name.
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), map);
		map.put("pageIndex", String.valueOf(pageIndex));
		// Page size is fixed at 20 results per request.
		map.put("pageSize", String.valueOf(20));
		map.put("key", key);
		Request request = new Request("http://api.example/manhuaserver/app/temp/getManhuasByKey");
		request.setUriParam(map);
		request.setOnRequestListener(this);
		request.setParser(new JsonParser(MapSearchList.class));
		HttpConnectManager.getInstance(
				ComicsApplication.getAppContext()).doPost(request);
	}
	
	public void saveSearchKey2DB(final String key){
		// Null or empty keys are neither saved nor given a thread.
		if(!TextUtils.isEmpty(key)){
			new Thread(){

				@Override
				public void run() {
					Log.v(TAG, "run()");
					mSearchHistoryDao.save(key);
				}
			
			}.start();
		}
	}
	
	public void searchListFromDB(){
		new Thread(){

			@Override
			public void run() {
				List<SearchModel> searchModels = mSearchHistoryDao.searchList();
				
				// Copied to a local once, so the null check and the call use the same receiver
				// even if unRegistSearchDbReceiver clears the field in between.
				OnSearchDbReceiver receiver = mOnSearchDbReceiver;
				if(receiver != null){
					// Runs on the worker thread, so a receiver that updates views has to move the
					// list to the UI thread itself.
					receiver.onSearchReceive(searchModels);
				}
			}
			
		}.start();
	}
	
	public void searchUiComplete(){
		for(OnSearchStateListener onSearchStateListener : mOnSearchStateListener){
			onSearchStateListener.onUiSearchComplete();
		}
	}
	
	/**
	 * Each listener receives the same key, in the order they were registered.
	 */
	public void startUiSearch(String key){
		for(OnSearchStateListener onSearchStateListener : mOnSearchStateListener){
			onSearchStateListener.onUiStartSearch(key);
		}
	}

	public void unRegistSearchDataCallback(SearchDataCallback searchDataCallback) {
		mSearchDataCallback = null;
	}
	
	public synchronized void unRegistSearchDbReceiver(
			OnSearchDbReceiver onSearchDbReceiver) {
		mOnSearchDbReceiver = null;
	}
	
	public synchronized void unRegistSearchStateListener(OnSearchStateListener onSearchStateListener){
		if(onSearchStateListener != null){
			mOnSearchStateListener.remove(onSearchStateListener);
		}
	}

	
	/**
	 * Gets the stored search history list read by searchListFromDB.
	 */
	public interface OnSearchDbReceiver{
		void onSearchReceive(List<SearchModel> list);
	}
	
	public interface OnSearchStateListener{
		void onUiReadyForSearch();
    	void onUiStartSearch(String searchKey);
    	void onUiSearchComplete();
    }
	
    /**
     * Gets either an error message or parsed search data; in onResponse exactly one of the two is
     * non-null.
     */
    public interface SearchDataCallback{
		void onSearchDataCallback(String message, SearchData searchData);
	}
}
