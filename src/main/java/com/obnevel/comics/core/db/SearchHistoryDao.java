/*
 * Keeps a per-user list of search keys in the search_history table, each row with a use count and
 * a last-used time. save looks a key up with getModelForKey and either raises its count and time
 * through updateModel or inserts it with count 1. searchList reads the current user's newest keys
 * and trims the table while reading, so keys past the tenth newest are deleted. Every method takes
 * the user id from UserManager at the moment it is called.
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
import com.obnevel.comics.core.bean.SearchModel;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao implements IDatabaseDao {
	public static final String TAG = "SearchHistoryDao";
	public final String TABLE_NAME  = "search_history";     
	
	private final String S_USER_ID  = "userId"; 
	public final String S_KEY      = "key";
	private final String S_TIME     = "time";
	private final String S_COUNT    = "count";

	private BasicSQLiteHelper mDbEntity = null;
	public SearchHistoryDao(){
		
	}
	public SearchHistoryDao(Context context) {
		mDbEntity  = MainComicsSQLiteHelper.getInstance(context.getApplicationContext());
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public void createDao(SQLiteDatabase database) {
		Log.v(TAG, "createDao");
		List<DataColumn> dataList = new ArrayList<DataColumn>();
		dataList.add(new DataColumn(S_KEY,    DataType.TEXT,null,false));
		dataList.add(new DataColumn(S_TIME,   DataType.INTEGER,0,false));
		dataList.add(new DataColumn(S_USER_ID,DataType.INTEGER,0,false));
		// A new row starts with count 1 unless a value is given.
		dataList.add(new DataColumn(S_COUNT,  DataType.INTEGER,1,false));
		DbTableUtils.createTable(database, TABLE_NAME, dataList);
	}

	@Override
	public void upgradeDao(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Re-runs table creation on upgrade; any exception is printed and swallowed.
		try {
			createDao(database);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public SearchModel getModelForKey(String key){
		if(TextUtils.isEmpty(key)) return null;
		final int userId = UserManager.instance().getUserId();
		Cursor cursor = null;
		try{
			// The key is bound as an argument while the user id is concatenated; only the first
			// matching row is read.
			cursor = mDbEntity.query(TABLE_NAME, null, S_KEY+"=? and "+S_USER_ID+"="+userId, new String[]{key}, null, null, null, null);
			boolean canloop = cursor != null ? cursor.moveToFirst() : false;
			if(canloop) {
				SearchModel model = new SearchModel();
				// Reads the "_id" column, which searchList uses to delete trimmed rows.
				model.id = cursor.getInt(cursor.getColumnIndex("_id"));
				model.key = cursor.getString(cursor.getColumnIndex(S_KEY));
				model.count = cursor.getInt(cursor.getColumnIndex(S_COUNT));
				model.time = cursor.getLong(cursor.getColumnIndex(S_TIME));
				return model;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null) cursor.close();
		}
		return null;
	}
	
	public List<SearchModel> searchList(){
		final int userId = UserManager.instance().getUserId();
		List<SearchModel> list = new ArrayList<SearchModel>();
		Cursor cursor = null;
		try{
			// Reads at most 20 rows, newest time first.
			cursor = mDbEntity.query(TABLE_NAME, null, S_USER_ID+"="+userId, null, null, null, S_TIME+" DESC", String.valueOf(20));
			boolean canloop = cursor == null ? false : cursor.moveToFirst();
			if(canloop){
				do{
					SearchModel model = new SearchModel();
					model.id = cursor.getInt(cursor.getColumnIndex("_id"));
					model.key = cursor.getString(cursor.getColumnIndex(S_KEY));
					model.count = cursor.getInt(cursor.getColumnIndex(S_COUNT));
					model.time = cursor.getLong(cursor.getColumnIndex(S_TIME));
					list.add(model);
				}while(cursor.moveToNext());
			}
			// keep the newest entries and delete the older ones from the table
			int visibleMaxSize = 10;
			// With 14 rows read, rows 10 to 13 (the four oldest) are deleted and the first ten are
			// returned; rows beyond the 20 read are not touched.
			if(list.size() > visibleMaxSize){
				StringBuffer sb = null;
				// Both sublists are views over the list that was read, and delList is fully read
				// before the method returns.
				List<SearchModel> delList = list.subList(visibleMaxSize,list.size());
				list = list.subList(0, visibleMaxSize);
				for(SearchModel model:delList){
					if(sb == null){
						sb = new StringBuffer();
						sb.append(model.id);
					}else{
						sb.append(",").append(model.id);
					}
				}
				if(sb != null && sb.length() > 0){
					mDbEntity.delete(TABLE_NAME, "_id in ("+sb.toString()+")", null);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null) cursor.close();
		}
		return list;
	}
	
	public boolean save(String key){
		if(TextUtils.isEmpty(key)) return false;
		boolean success = false;
		final int userId = UserManager.instance().getUserId();
		// An existing key for this user has its count raised by one and its time set to now,
		// rather than getting a second row.
		SearchModel model = getModelForKey(key);
		if(model != null){
			model.count ++;
			model.time = System.currentTimeMillis();
			success = updateModel(model);
		}else{
			ContentValues values = new ContentValues();
			values.put(S_KEY, key);
			values.put(S_USER_ID,userId);
			values.put(S_COUNT, 1);
			values.put(S_TIME, System.currentTimeMillis());
			if(mDbEntity.insert(TABLE_NAME, null, values) > -1) success = true;
		}
		return success;
	}
	
	/**
	 * Writes the model's time and count to the row matched by key and the current user, not by
	 * model.id; a null key is bound as the text "null".
	 */
	public boolean updateModel(SearchModel model){
		if(model == null) return false;
		final int userId = UserManager.instance().getUserId();
		try{
			ContentValues values = new ContentValues();
			values.put(S_TIME, model.time);
			values.put(S_COUNT,model.count);
			if(mDbEntity.update(TABLE_NAME, values, S_KEY+"=? and "+S_USER_ID+"="+userId, new String[]{String.valueOf(model.key)}) > -1){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean deleteAll(){
		final int userId = UserManager.instance().getUserId();
		// Returns false when the current user had no rows to delete.
		return delete(S_USER_ID+"="+userId, null);
	}
	
	private boolean delete(String whereClause,String[] whereArgs){
		boolean seccess = false;
		int count = 0;
		// A null whereClause deletes every row in the table, for all users.
		if(whereClause == null) count = mDbEntity.delete(TABLE_NAME, null, null);
		else count = mDbEntity.delete(TABLE_NAME, whereClause, whereArgs);
		// Success means at least one row was removed.
		if(count > 0) seccess = true;
		return seccess;
	}
}
