/*
 * Records which comics each user has collected, as rows pairing a user id with a comic id, and
 * reads them back joined with comic details from ComicInfoDao. Reads and most writes use the user
 * id that UserManager reports for the current user; deleteAllCollections and getAllCollectIds take
 * one as an argument. Rows with user id 0 hold collections saved without a login, and mergeUnLogin
 * moves them to the current user. The helper and ComicInfoDao are set only by the Context
 * constructor, so a no-argument instance suits just createDao and upgradeDao, which use the
 * database passed to them.
 */
package com.obnevel.comics.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.db.BasicSQLiteHelper;
import com.obnevel.comics.base.utils.db.DataColumn;
import com.obnevel.comics.base.utils.db.DbTableUtils;
import com.obnevel.comics.base.utils.db.IDatabaseDao;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionsDao implements IDatabaseDao {

	public static final String TAG = "CollectionsDao";
	private BasicSQLiteHelper mDbEntity;
	private ComicInfoDao mComicInfoDao;

	public final String TABLE_USER_COLLECTION = "user_collections";

	public final String H_USER_ID = "userId";
	public final String H_COMIC_ID = "comicId";


	public CollectionsDao(){
		
	}
	
	public CollectionsDao(Context context) {
		
		mDbEntity = MainComicsSQLiteHelper.getInstance(context
				.getApplicationContext());
		mComicInfoDao = new ComicInfoDao(context);
	}
	
	/**
	 * 增加新的采集项或更新采集项
	 * @param comicsDetail
	 * @param isUpdate
	 * @return
	 */
	public boolean addOrUpdateCollections(ComicsDetail comicsDetail,boolean isUpdate) {
		boolean success = false;
		int userId = UserManager.instance().getUserId();
		if (comicsDetail != null) {
			// Only when isUpdate is true are the comic's details saved through ComicInfoDao;
			// otherwise just the collection row is written.
			if(isUpdate)
				mComicInfoDao.addOrUpdateComic(comicsDetail);
			ContentValues values = new ContentValues();
			values.put(H_COMIC_ID, comicsDetail.id);
			values.put(H_USER_ID, userId);

			// The check uses the same current user id, so a comic already collected by this user
			// is rewritten in place rather than added as a second row.
			if (this.existsCollections(comicsDetail.id)) {

				// The affected-row count is compared with -1, so any count, zero included, is
				// reported as success.
				success = mDbEntity.update(TABLE_USER_COLLECTION, values,
						H_COMIC_ID + "=" + comicsDetail.id + " and "
								+ H_USER_ID + "=" + userId, null) > -1;
			} else {
				long _id = mDbEntity.insert(TABLE_USER_COLLECTION, null, values);
				success = _id > -1;

			}
		}
		return success;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public void createDao(SQLiteDatabase db) {
	
		Log.v(TAG, "createDao");
		ArrayList<DataColumn> fields = new ArrayList<DataColumn>();
		fields.add(new DataColumn(H_USER_ID, DataColumn.DataType.INTEGER, 0,
				false));
		fields.add(new DataColumn(H_COMIC_ID, DataColumn.DataType.INTEGER, 0,
				false));
		DbTableUtils.createTable(db, TABLE_USER_COLLECTION, fields);

	}
	/**
	 * Takes the user id as an argument instead of reading the current user, so it can clear any
	 * user's rows.
	 */
	public void deleteAllCollections(int userId){
		mDbEntity.delete(TABLE_USER_COLLECTION, H_USER_ID + "=" + userId, null);
	
	}
	public void deleteSelectCollections(List<Integer> comicIds){
		int userId = UserManager.instance().getUserId();
		if(comicIds==null||comicIds.size()==0)
			return;
		// Joins the ids with commas, so [3, 7, 9] for user 5 gives the clause comicId in (3,7,9)
		// and userId=5.
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<comicIds.size();i++){
			if(i!=0)
				sb.append(",");
			sb.append(comicIds.get(i));
		}
			mDbEntity.delete(TABLE_USER_COLLECTION, H_COMIC_ID + " in ("+sb.toString()+") and "+H_USER_ID + "=" + userId, null);
	}


	public boolean existsCollections(int comicId) {
		Cursor cursor = null;
		int userId = UserManager.instance().getUserId();
		try {
			cursor = mDbEntity.query(TABLE_USER_COLLECTION, null, H_COMIC_ID
					+ "=" + comicId + " and " + H_USER_ID + "=" + userId, null,
					null, null, null, null);
			// One matching row is enough; the cursor is closed in the finally block on every path.
			if (cursor != null && cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "existsComic()");

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}
	/**
	 * Repeated comic ids are skipped, and the result is null rather than an empty list when the
	 * user has no rows or the query fails.
	 */
	public List<Integer> getAllCollectIds(int userId){
		
		Cursor cursor = null;
		try {
			List<Integer> collectIds = new ArrayList<Integer>();
			cursor = mDbEntity.query(TABLE_USER_COLLECTION, new String[]{H_COMIC_ID}, H_USER_ID
					+ "=" + userId, null,
					null, null, null, null);
			if(cursor == null){
				return null;
			}
			int comicId ;
			while (cursor.moveToNext()) {
				 comicId = cursor.getInt(cursor
							.getColumnIndex(H_COMIC_ID));
				 if(!collectIds.contains(comicId)){
					 collectIds.add(comicId);
				 }
				
			}
			if(collectIds.size()>0){
				return collectIds;
			}else{
				return null;
			}
			

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "existsComic()");

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	public List<ComicsDetail> getCollectionsList(int start, int count) {
		List<Integer> comicIds;
		List<ComicsDetail> comicsDetails;
		Cursor cursor = null;
		int userId = UserManager.instance().getUserId();
		try {
			// a negative start means no limit
			String limit = null;
			// For example, start 20 and count 10 give the limit "20,10", which skips 20 rows and
			// returns the next 10.
			if (start >= 0)
				limit = start + "," + count;

			cursor = mDbEntity.query(TABLE_USER_COLLECTION, null, H_USER_ID
					+ "=" + userId, null,
					null, null, null, limit);
			if(cursor == null){
				return null;
			}else{
				// Each Source holds only the comic id, so it can be matched to its detail after
				// ComicInfoDao returns.
				List<Source> sources = new ArrayList<Source>();
				comicIds = new ArrayList<Integer>();
				while(cursor.moveToNext()){
					Source source = new Source();
					source.comicId=cursor.getInt(cursor
							.getColumnIndex(H_COMIC_ID));
					comicIds.add(cursor.getInt(cursor
							.getColumnIndex(H_COMIC_ID)));
					sources.add(source);
				}
				comicsDetails = mComicInfoDao.getComicsList(comicIds);
				if(comicsDetails==null||comicsDetails.size()==0){
					return null;
				}
				// Each detail gets the Source whose comic id equals its id; the result's order is
				// whatever ComicInfoDao returns, not the table's order.
				for(ComicsDetail d:comicsDetails){
					for(Source s:sources){
						if(d.id == s.comicId){
							d.readSource=s;
							break;
						}
					}
				}
				return comicsDetails;

			}
			

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "existsComic()");

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	public int getCollectionsSize() {
		Cursor cursor = null;
		int userId = UserManager.instance().getUserId();
		try {
			
			// Counts the current user's rows in SQL instead of loading them, and returns 0 when no
			// row comes back.
			cursor = mDbEntity.query(TABLE_USER_COLLECTION, new String[]{"count("+H_COMIC_ID+")"}, H_USER_ID
					+ "=" + userId, null,
					null, null, null, null);
			if(cursor == null){
					return 0;
			}else{
				if(cursor.moveToFirst()){
				  return cursor.getInt(0);
				}else{
					return 0;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "existsComic()");

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return 0;
	}

	@Override
	public void upgradeDao(SQLiteDatabase db, int old_version, int new_version) {

		try {
			// An upgrade only reruns table creation; any exception is printed and dropped so the
			// upgrade carries on.
			createDao(db);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	

	}
	/**
	 * Moves the collections stored without a login (userId 0) to the current user.
	 */
	public List<Integer> mergeUnLogin(){
		int toUserId = UserManager.instance().getUserId();

		// For example, unlogged ids [1, 2] and user ids [2, 3] insert only comic 1 for the user
		// and return [2, 3, 1].
		List<Integer> unloginCollect = getAllCollectIds(0);
		List<Integer> userCollect = getAllCollectIds(toUserId);
		if(unloginCollect==null){
			// With nothing to merge, the user's list is returned as is, which may be null.
			return userCollect;
		}
		if(userCollect==null){
			userCollect = new ArrayList<Integer>();
		}
		for(Integer comicId:unloginCollect){
			if(!userCollect.contains(comicId)){
			ContentValues values = new ContentValues();
			values.put(H_COMIC_ID, comicId);
			values.put(H_USER_ID, toUserId);	
			mDbEntity.insert(TABLE_USER_COLLECTION, null, values);
			userCollect.add(comicId);
			}
		}
		// The user id 0 rows are removed only after all inserts, whether or not each id was
		// copied.
		mDbEntity.delete(TABLE_USER_COLLECTION, H_USER_ID + "=0", null);
		return userCollect;
		}
	
	
	

}
