/*
 * Stores each user's reading position per comic in the user_read_history table through the shared
 * MainComicsSQLiteHelper: source name, title, chapter name and index, and picture index. Writes go
 * through addOrUpdateHistory, which looks the row up with checkHistory first and then updates or
 * inserts it. Reads are scoped to UserManager's current user id, except the overload that takes an
 * explicit id, and getHistoryList(start, limit) joins the rows with comic details loaded by
 * ComicInfoDao. mergeUnLogin copies rows kept under user id 0 to the current user and then deletes
 * the user 0 rows.
 */
package com.obnevel.comics.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.db.BasicSQLiteHelper;
import com.obnevel.comics.base.utils.db.DataColumn;
import com.obnevel.comics.base.utils.db.DataColumn.DataType;
import com.obnevel.comics.base.utils.db.DbTableUtils;
import com.obnevel.comics.base.utils.db.IDatabaseDao;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryDao implements IDatabaseDao {
	public static final String TAG = "ReadHistoryDao";
	public final String TABLE_USER_HISTORY 	  = "user_read_history";   
	
	/**
	 * Column names; the update statements match a row on comicId and userId together.
	 */
	public final String H_USER_ID 		 	  = "userId";
	public final String H_COMIC_ID            = "comicId";
	public final String H_COMIC_SOURCE 	 	  = "sourceName";
	public final String H_COMIC_TITLE 		  = "titleName";
	public final String H_CHAPTER_NAME 	 	  = "chapterName";
	public final String H_CHAPTER_INDEX 	  = "chapterIndex";
	public final String H_PICTURE_INDEX       = "pictureIndex";
	
	private BasicSQLiteHelper mDbEntity = null;
	private ComicInfoDao mComicInfoDao = null;
	
	/**
	 * createDao and upgradeDao work only on the database passed in, so an instance from this
	 * constructor can build the table, but the query methods need mDbEntity from the Context
	 * constructor.
	 */
	public ReadHistoryDao(){
		
	}
	
	/**
	 * Hands the application context to the singleton helper, so the helper keeps no reference to a
	 * shorter-lived context such as an Activity.
	 */
	public ReadHistoryDao(Context context) {
		mDbEntity  = MainComicsSQLiteHelper.getInstance(context.getApplicationContext());
		mComicInfoDao = new ComicInfoDao(context);
		
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public void createDao(SQLiteDatabase database) {
		Log.v(TAG, "createDao");
		List<DataColumn> dataList = new ArrayList<DataColumn>();
		dataList.add(new DataColumn(H_USER_ID, 		  DataType.INTEGER,0,false));
		dataList.add(new DataColumn(H_COMIC_ID,       DataType.INTEGER,0,false));
		dataList.add(new DataColumn(H_COMIC_SOURCE,   DataType.TEXT,null,false));
		dataList.add(new DataColumn(H_COMIC_TITLE ,   DataType.TEXT,null,true));
		dataList.add(new DataColumn(H_CHAPTER_NAME,   DataType.TEXT,null,false));
		dataList.add(new DataColumn(H_CHAPTER_INDEX , DataType.INTEGER,0,false));
		dataList.add(new DataColumn(H_PICTURE_INDEX,  DataType.INTEGER,0,false));
		DbTableUtils.createTable(database, TABLE_USER_HISTORY, dataList);
	}

	@Override
	public void upgradeDao(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Re-runs table creation on upgrade; any exception is printed and swallowed so the upgrade
		// carries on.
		try {
			createDao(database);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<ComicsDetail> getHistoryList(int start,int limit){
		final int userId = UserManager.instance().getUserId();
    	Cursor cursor = null;
    	String _limit = null;
    	// Builds SQLite's "offset,count" limit, e.g. start 20 and limit 10 give "20,10", which
    	// skips 20 rows and returns the next 10; a negative start leaves the limit null and
    	// returns every row.
    	if(start >=0)_limit = String.valueOf(start)+","+limit;
		try{
    		cursor = mDbEntity.query(TABLE_USER_HISTORY, null, H_USER_ID+"="+userId, null, null, null, null, _limit);
    		if(cursor != null){
    			List<Source> historyList = new ArrayList<Source>();
    			List<Integer> comicIds = new ArrayList<Integer>();
    			while(cursor.moveToNext()){
    				Source bean = new Source();
    				bean.comicId = (cursor.getInt(cursor.getColumnIndex(H_COMIC_ID)));
    				bean.name = (cursor.getString(cursor.getColumnIndex(H_COMIC_SOURCE)));
    				bean.title = (cursor.getString(cursor.getColumnIndex(H_COMIC_TITLE)));
    				bean.index = (cursor.getInt(cursor.getColumnIndex(H_CHAPTER_INDEX)));
    				bean.chapterName = cursor.getString(cursor.getColumnIndex(H_CHAPTER_NAME));
    				bean.pictureIndex = (cursor.getInt(cursor.getColumnIndex(H_PICTURE_INDEX)));
    				
					comicIds.add(cursor.getInt(cursor.getColumnIndex(H_COMIC_ID)));
    				historyList.add(bean);
    			}
    			// The comic ids collected from the rows are resolved to full ComicsDetail objects
    			// in one call.
    			List<ComicsDetail> list = mComicInfoDao.getComicsList(comicIds);
    			// Returns null when no details come back, even if history rows exist.
    			if(list == null || list.size() == 0) return null;
    			// Attaches to each detail the first history row with the same comic id; a detail
    			// with no matching row keeps its readSource as loaded.
    			for(ComicsDetail loc:list){
    				for(Source readSource:historyList){
    					if(loc.id == readSource.comicId){
    						loc.readSource = readSource;
    						break;
    					}
    				}
    			}
    			return list;
    		}
		}catch(Exception e){
    		e.printStackTrace();
    		Log.e(TAG, "existsComic()");
    	}finally{
    		if(cursor != null) cursor.close();
    	}
		// Reached when the cursor is null or the query threw.
		return null;
	}
	
	/**
	 * Reads every row for the given user id, with no paging and no detail lookup; returns null
	 * instead of an empty list when the user has no rows.
	 */
	public List<Source> getHistoryList(int userId){
    	Cursor cursor = null;
		try{
    		cursor = mDbEntity.query(TABLE_USER_HISTORY, null, H_USER_ID+"="+userId, null, null, null, null, null);
    		if(cursor != null){
    			List<Source> historyList = new ArrayList<Source>();
    			while(cursor.moveToNext()){
    				Source bean = new Source();
    				bean.comicId = (cursor.getInt(cursor.getColumnIndex(H_COMIC_ID)));
    				bean.name = (cursor.getString(cursor.getColumnIndex(H_COMIC_SOURCE)));
    				bean.title = (cursor.getString(cursor.getColumnIndex(H_COMIC_TITLE)));
    				bean.index = (cursor.getInt(cursor.getColumnIndex(H_CHAPTER_INDEX)));
    				bean.chapterName = cursor.getString(cursor.getColumnIndex(H_CHAPTER_NAME));
    				bean.pictureIndex = (cursor.getInt(cursor.getColumnIndex(H_PICTURE_INDEX)));
    				historyList.add(bean);
    			}
    			if(historyList.size() > 0) return historyList;
    		}
		}catch(Exception e){
    		e.printStackTrace();
    		Log.e(TAG, "existsComic()");
    	}finally{
    		if(cursor != null) cursor.close();
    	}
		return null;
	}
	
	/**
	 * Looks up the current user's row for one comic and reads only the first match; the comicId of
	 * the result comes from the argument, not the cursor.
	 */
	public Source checkHistory(int comicId){
		final int userId = UserManager.instance().getUserId();
    	Cursor cursor = null;
		try{
    		cursor = mDbEntity.query(TABLE_USER_HISTORY, null, H_COMIC_ID+"="+comicId+" and "+H_USER_ID+"="+userId, null, null, null, null, null);
    		if(cursor != null){
    			if(cursor.moveToNext()){
    				Source bean = new Source();
    				bean.comicId = (comicId);
    				bean.name = (cursor.getString(cursor.getColumnIndex(H_COMIC_SOURCE)));
    				bean.title = (cursor.getString(cursor.getColumnIndex(H_COMIC_TITLE)));
    				bean.index = (cursor.getInt(cursor.getColumnIndex(H_CHAPTER_INDEX)));
    				bean.chapterName = cursor.getString(cursor.getColumnIndex(H_CHAPTER_NAME));
    				bean.pictureIndex = (cursor.getInt(cursor.getColumnIndex(H_PICTURE_INDEX)));
    				return bean;
    			}
    		}
		}catch(Exception e){
    		e.printStackTrace();
    		Log.e(TAG, "existsComic()");
    	}finally{
    		if(cursor != null) cursor.close();
    	}
		return null;
	}
	
	/**
	 * Removes every row for the given user id; unlike the other methods it does not read the
	 * current user.
	 */
	public void deleteAllHistory(int userId){
		mDbEntity.delete(TABLE_USER_HISTORY, H_USER_ID+"="+userId, null);
	}
	
	public void deleteSelectHistory(List<Integer> ids){
		final int userId = UserManager.instance().getUserId();
		if(ids == null || ids.size() == 0) return;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < ids.size(); i++){
			if(i != 0){sb.append(",");}
			sb.append(ids.get(i));
		}
		// With ids [3, 7, 9] and user 5 the clause becomes "comicId in (3,7,9) and userId=5".
		mDbEntity.delete(TABLE_USER_HISTORY, H_COMIC_ID+" in ("+sb.toString()+") and "+H_USER_ID+"="+userId, null);
	}
	
	/**
	 * Returns false without writing when readSource is null or its source name is empty; otherwise
	 * returns true when the helper's update or insert result is above -1.
	 */
	public boolean addOrUpdateHistory(Source readSource){
		final int userId = UserManager.instance().getUserId();
		boolean success = false;
		if(readSource == null) return success;
		ContentValues values = new ContentValues();
		values.put(H_COMIC_ID, readSource.comicId);
		values.put(H_USER_ID,userId);
		if(TextUtils.isEmpty(readSource.name)) return success;
		values.put(H_COMIC_SOURCE, readSource.name);
		values.put(H_COMIC_TITLE, readSource.title);
		values.put(H_CHAPTER_INDEX, readSource.index);
		// A null chapter name is stored as "-".
		values.put(H_CHAPTER_NAME, readSource.chapterName == null?"-":readSource.chapterName);
		values.put(H_PICTURE_INDEX, readSource.pictureIndex);
		
		// Updates the existing row when checkHistory finds one for this comic and user, so
		// repeated calls leave a single row rather than inserting duplicates.
		if(checkHistory(readSource.comicId) != null){
			success = mDbEntity.update(TABLE_USER_HISTORY, values, H_COMIC_ID+"="+readSource.comicId+" and "+H_USER_ID+"="+userId, null) > -1;
		}else{
			success = mDbEntity.insert(TABLE_USER_HISTORY, null, values) > -1;
		}
		return success;
	}
	
	/**
	 * Moves history kept under user id 0 to the current user and returns the combined list.
	 */
	public List<Source> mergeUnLogin(){
		final int userId = UserManager.instance().getUserId();
		int loginId = userId;
		List<Source> unloginHistroy = getHistoryList(0);
		List<Source> loginHistory = getHistoryList(userId);
		// With no user 0 rows the current user's list is returned as read, which may be null.
		if(unloginHistroy == null) return loginHistory;
		if(loginHistory == null) loginHistory = new ArrayList<Source>();
		int index = -1;
		for(int i = 0 ; i < unloginHistroy.size(); i++){
			Source readSource = unloginHistroy.get(i);
			ContentValues values = new ContentValues();
			values.put(H_COMIC_ID, readSource.comicId);
			values.put(H_USER_ID,loginId);

			values.put(H_COMIC_SOURCE, readSource.name);
			values.put(H_COMIC_TITLE, readSource.title);
			values.put(H_CHAPTER_INDEX, readSource.index);
			values.put(H_CHAPTER_NAME, readSource.chapterName);
			values.put(H_PICTURE_INDEX, readSource.pictureIndex);
			
			index = -1;
			// Entries with an empty source name are not written, although the addAll below still
			// puts them in the returned list.
			if(TextUtils.isEmpty(readSource.name)) continue;
			for(int j = 0; j < loginHistory.size(); j++){
				// Matching relies on Source.equals.
				if(loginHistory.get(j).equals(readSource)){
					index = j;
					break;
				}
			}
			if( index > -1){
				// The matched entry leaves loginHistory because the addAll below puts the user 0
				// version back, so the comic appears once.
				loginHistory.remove(index);
				mDbEntity.update(TABLE_USER_HISTORY, values, H_COMIC_ID+"="+readSource.comicId+" and "+H_USER_ID+"="+loginId, null);
			}else{
				mDbEntity.insert(TABLE_USER_HISTORY, null, values);
			}
		}
		loginHistory.addAll(unloginHistroy);
		// Clears all user 0 rows after they have been copied.
		mDbEntity.delete(TABLE_USER_HISTORY, H_USER_ID+"="+0, null);
		return loginHistory;
	}
}
