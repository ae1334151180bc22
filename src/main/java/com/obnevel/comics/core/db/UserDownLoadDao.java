/*
 * Keeps per-chapter download progress in one SQLite table, where each row is keyed by comic id,
 * source name, chapter index and a userId that this class always writes as 0. Writes go through
 * saveOrUpdateLoadeInfo, which looks for a matching row and then updates it or inserts a new one.
 * Reads turn rows into LoaderModel objects and attach Chapter objects fetched from ChapterDao.
 * Summaries count completed rows per Source or per ComicsDetail, and ComicInfoDao supplies the
 * comic details. Only the Context constructor sets up the helper and both DAOs. Most readers catch
 * exceptions, log them and return null instead of an empty list.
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
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoadedPicUrl;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserDownLoadDao implements IDatabaseDao{

	/**
	 * Shared database helper that every query, insert, update and delete in this class goes
	 * through.
	 */
	private BasicSQLiteHelper mDbEntity;
	private ChapterDao mChapterDao;
	private ComicInfoDao mComicInfoDao;
	public static final String TAG = "UserDownLoadDao";

	/**
	 * Leaves mDbEntity, mChapterDao and mComicInfoDao null, so any call that reaches them throws
	 * NullPointerException; createDao and upgradeDao work only on the database they are given.
	 */
	public UserDownLoadDao() {
	}

	public UserDownLoadDao(Context context) {
		// Passing the application context means the helper never keeps a shorter-lived context
		// such as an Activity alive.
		mDbEntity = MainComicsSQLiteHelper.getInstance(context.getApplicationContext());
		mChapterDao = new ChapterDao(context);
		mComicInfoDao = new ComicInfoDao(context);
	}
	
	/** 下载信息表 */
	public final String TABLE_NAME_LOADER = "chapter_download";
	/** 用户ID*/
	public final String CD_USER_ID = "userId";
	/** 漫画ID*/
	public final String CD_COMIC_ID = "comicId";
	/** 图片来源 */
	public final String CD_ORIGIN = "origin";
	/** 图片来源标识*/
	public final String CD_SOURCE_NAME = "sourceName";
	/** 章节Index */
	public final String CD_CHAPTER_INDEX = "chapterIndex";
	/** 下载状态*/
	public final String CD_DOWNLOAD_STATE = "downloadState";
	/** 当前下载的Page下标*/
	public final String CD_LOAD_PICTURE_INDEX = "pictureIndex";
	/** 下载开始位置*/
	public final String CD_LOAD_START_SIZE = "startSize";
	/** 下载结束位置*/
	public final String CD_LOAD_END_SIZE = "endSize";
	/** 下载完成的大小*/
	public final String CD_LOAD_COMPELETE_SIZE = "compeleteSize";

	/**
	 * Delegates to Object.clone, so the call throws CloneNotSupportedException unless Cloneable
	 * appears somewhere in the type hierarchy.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * No column is declared as a key. The one-row-per comic, source, chapter and user rule holds
	 * only because saveOrUpdateLoadeInfo checks for an existing row before it inserts.
	 */
	public void createDao(SQLiteDatabase db) {
		Log.v(TAG, "createDao");
		List<DataColumn> columns = new ArrayList<DataColumn>();
		columns.add(new DataColumn(CD_USER_ID, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_COMIC_ID, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_ORIGIN, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_SOURCE_NAME, DataType.TEXT,null,false));
		columns.add(new DataColumn(CD_CHAPTER_INDEX, DataType.INTEGER,0,false));
		// The state defaults to STATE_LOADER_NONE, which every "downloaded" query filters out, so
		// a row without an explicit state counts as not downloaded.
		columns.add(new DataColumn(CD_DOWNLOAD_STATE, DataType.INTEGER,LoaderModel.STATE_LOADER_NONE,false));
		columns.add(new DataColumn(CD_LOAD_PICTURE_INDEX, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_LOAD_START_SIZE, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_LOAD_END_SIZE, DataType.INTEGER,0,false));
		columns.add(new DataColumn(CD_LOAD_COMPELETE_SIZE, DataType.INTEGER,0,false));

		DbTableUtils.createTable(db,TABLE_NAME_LOADER , columns);
	}

	/**
	 * Ignores both version numbers and drops and rebuilds the table on every upgrade, so all
	 * stored progress is lost. A failure is only printed, which can leave the table missing.
	 */
	public void upgradeDao(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			DbTableUtils.dropTable(db, TABLE_NAME_LOADER);
			createDao(db);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes nothing to the download table; each model's chapter goes to
	 * ChapterDao.saveOrUpdateChapter. Models whose chapter is null are skipped, and an empty
	 * source name or an empty list does nothing at all.
	 */
	public void saveLoaderChapters(int comicId,String sourceName,List<LoaderModel> loaderList,boolean isLatest){
		if (TextUtils.isEmpty(sourceName)||loaderList==null||loaderList.size()==0) {
			return;
		}
		for (LoaderModel loaderModel : loaderList) {
			if (loaderModel.chapter!=null) {
				mChapterDao.saveOrUpdateChapter(comicId, sourceName, loaderModel.chapter, isLatest);
			}
		}
	}
	
	/**
	 * 如果存在就更新
	 * 不存在就保存
	 * @param comicId
	 * @param origin
	 * @param sourceName
	 * @param chapterIndex
	 * @param loadeState
	 * @param loadPictureIndex
	 * @param loadStartSize
	 * @param loadEndSize
	 * @param loadCompleteSize
	 */
	public void saveOrUpdateLoadeInfo(int comicId,int origin,String sourceName,int chapterIndex,int loadeState,int loadPictureIndex,int loadStartSize,int loadEndSize,int loadCompleteSize){
		// The two paths treat arguments differently. An update treats -1 (state, picture index)
		// and 0 (sizes) as "leave unchanged", while an insert stores every value as given except
		// the picture index, which is forced to 0. For example, passing pictureIndex 5 for a new
		// chapter stores 0.
		if (existsLoadeInfo(comicId, sourceName, chapterIndex)) {
			updateLoadeInfo(comicId, origin, sourceName, chapterIndex, loadeState,loadPictureIndex, loadStartSize, loadEndSize, loadCompleteSize);
		}else{
			saveLoadeInfo(comicId, origin, sourceName, chapterIndex, loadeState, 0,loadStartSize, loadEndSize,loadCompleteSize);
		}
	}
	
	
	/**
	 * Stores every column, including zero sizes, with userId fixed at 0. An empty source name
	 * makes it return without inserting.
	 */
	private void saveLoadeInfo(int comicId,int origin,String sourceName,int chapterIndex,int loadeState,int loadPictureIndex,int loadStartSize,int loadEndSize,int loadCompleteSize){
		if (!TextUtils.isEmpty(sourceName)) {
			ContentValues values = new ContentValues();
			values.put(CD_COMIC_ID,comicId);
			values.put(CD_SOURCE_NAME,sourceName);
			values.put(CD_ORIGIN, origin);
			values.put(CD_CHAPTER_INDEX, chapterIndex);
			values.put(CD_DOWNLOAD_STATE, loadeState);
			values.put(CD_LOAD_PICTURE_INDEX,loadPictureIndex);
			values.put(CD_LOAD_START_SIZE,loadStartSize);
			values.put(CD_LOAD_END_SIZE,loadEndSize);
			values.put(CD_LOAD_COMPELETE_SIZE,loadCompleteSize);
			values.put(CD_USER_ID,0);
			mDbEntity.insert(TABLE_NAME_LOADER, null, values);
		}
	}
	/**
	 * Sentinel rules: a state or picture index of -1 is skipped, and a size of 0 is skipped, so an
	 * update can never reset a size to 0. Example: state -1, picture 5, start 0, end 0, complete
	 * 2048 changes only pictureIndex and compeleteSize.
	 */
	private void updateLoadeInfo(int comicId,int origin,String sourceName,int chapterIndex,int loadeState,int loadPictureIndex,int loadStartSize,int loadEndSize,int loadCompleteSize){
		if (!TextUtils.isEmpty(sourceName)) {
			ContentValues values = new ContentValues();
			values.put(CD_COMIC_ID,comicId);
			values.put(CD_SOURCE_NAME,sourceName);
			values.put(CD_ORIGIN, origin);
			values.put(CD_CHAPTER_INDEX, chapterIndex);
			if (loadeState!=-1) {
				values.put(CD_DOWNLOAD_STATE, loadeState);
			}
			if (loadPictureIndex!=-1) {
				values.put(CD_LOAD_PICTURE_INDEX,loadPictureIndex);
			}
			if (loadStartSize!=0) {
				values.put(CD_LOAD_START_SIZE,loadStartSize);
			}
			if (loadEndSize!=0) {
				values.put(CD_LOAD_END_SIZE,loadEndSize);
			}
			if (loadCompleteSize!=0) {
				values.put(CD_LOAD_COMPELETE_SIZE,loadCompleteSize);
			}
			values.put(CD_USER_ID,0);
			// The key columns are written with the same values the where clause matches, so they
			// stay unchanged. The source name is bound as an argument, while the integers are
			// concatenated into the SQL.
			mDbEntity.update(TABLE_NAME_LOADER, values, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+chapterIndex+" and "+CD_USER_ID+"=0", new String[]{sourceName});
		}
	}
	
	/**
	 * A query error is logged and reported as "absent", which sends saveOrUpdateLoadeInfo down the
	 * insert path. String.valueOf turns a null source name into the literal text "null" before
	 * binding.
	 */
	private boolean existsLoadeInfo(int comicId,String sourceName,int chapterIndex){
		Cursor cursor = null;
		try {
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+chapterIndex+" and "+CD_USER_ID+"=0", new String[]{String.valueOf(sourceName)}, null, null, null, null);
			if (cursor!=null) {
				// Returns on the first row, so this loop acts as a single existence test.
				while (cursor.moveToNext()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsLoadeInfo() errormsg="+e.getMessage());
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Reads only the first matching row, and origin and chapter index are not copied from it. The
	 * placeholder Chapter is replaced by ChapterDao.getChapter once a row is found. Returns null
	 * when no row matches or the query fails.
	 */
	public LoaderModel getLoaderModel(int comicId,String sourceName,int chapterIdnex){
		Cursor cursor =null;
		try {
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+chapterIdnex+" and "+CD_USER_ID+"=0", new String[]{String.valueOf(sourceName)}, null, null, null, null);
			LoaderModel loaderModel = null ;
			if (cursor!=null) {
				while (cursor.moveToNext()) {
					if (loaderModel==null) {
						loaderModel = new LoaderModel();
						loaderModel.chapter = new Chapter();
						loaderModel.comicId = comicId;
						loaderModel.sourceName = sourceName;
						loaderModel.loadePicIndex = cursor.getInt(cursor.getColumnIndex(CD_LOAD_PICTURE_INDEX));
						loaderModel.loadStartSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_START_SIZE));
						loaderModel.loadEndSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_END_SIZE));
						loaderModel.loadCompeleteSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_COMPELETE_SIZE));
						loaderModel.loadeState = cursor.getInt(cursor.getColumnIndex(CD_DOWNLOAD_STATE));
					}
				}
			}
			if (loaderModel!=null) {
				loaderModel.chapter = mChapterDao.getChapter(comicId, sourceName, chapterIdnex);
			}
			return loaderModel;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Builds one model per non-NONE row whose chapter is a placeholder holding only the index. It
	 * then scans every chapter of every source from ChapterDao.getSourceList to swap in the full
	 * Chapter with the same source name and index. Models with no match keep the placeholder.
	 */
	public List<LoaderModel> getLoaderModelList(int comicId){
		Cursor cursor =null;
		List<LoaderModel> loaderList =null;
		try {
			// Rows still in STATE_LOADER_NONE are excluded. The list comes back grouped by source,
			// as the download detail puts one header over each source, highest chapter index first.
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_COMIC_ID+"="+comicId+" and "+CD_USER_ID+"=0" +" and "+CD_DOWNLOAD_STATE + " <> "+LoaderModel.STATE_LOADER_NONE, null, null, null, CD_SOURCE_NAME+", "+CD_CHAPTER_INDEX+" desc", null);
			
			if (cursor!=null) {
				loaderList = new ArrayList<LoaderModel>();
				while (cursor.moveToNext()) {
					LoaderModel loaderModel = new LoaderModel();
					loaderModel.comicId = comicId;
					loaderModel.chapter = new Chapter();
					loaderModel.origin = cursor.getInt(cursor.getColumnIndex(CD_ORIGIN));
					loaderModel.sourceName = cursor.getString(cursor.getColumnIndex(CD_SOURCE_NAME));
					loaderModel.loadePicIndex = cursor.getInt(cursor.getColumnIndex(CD_LOAD_PICTURE_INDEX));
					loaderModel.loadStartSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_START_SIZE));
					loaderModel.loadEndSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_END_SIZE));
					loaderModel.loadCompeleteSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_COMPELETE_SIZE));
					loaderModel.loadeState = cursor.getInt(cursor.getColumnIndex(CD_DOWNLOAD_STATE));
					loaderModel.chapter.index = cursor.getInt(cursor.getColumnIndex(CD_CHAPTER_INDEX));
					loaderList.add(loaderModel);
				}
				// When ChapterDao has no sources for the comic, the whole result is null even if
				// download rows exist.
				List<Source> sourceList =mChapterDao.getSourceList(comicId);
				if (sourceList!=null && sourceList.size()!=0) {
					for (LoaderModel loaderModel : loaderList) {
						for (Source source : sourceList) {
							for (Chapter chapter : source.chapters) {
								// The inner loops have no break, so if several chapters share a
								// source name and index, the last one wins. The cost grows with
								// the number of rows times the number of chapters.
								if (loaderModel.sourceName.equals(source.name)&&loaderModel.chapter.index==chapter.index) {
									loaderModel.chapter = chapter;
								}
							}
						}
					}
				}else {
					return null;
				}
			}
			if (loaderList!=null&&loaderList.size()>0) {
				return loaderList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}
	
	
	/**
	 * Returns one model per chapter passed in, in the same order. A chapter with no row keeps
	 * STATE_LOADER_NONE and zero progress. Origin always comes from the argument, never from the
	 * table. Each chapter costs one query.
	 */
	public List<LoaderModel> getLoaderModelList(int comicId,String sourceName, int origin,List<Chapter>chapters){
		Cursor cursor =null;
		List<LoaderModel> loaderList =null;
		if (sourceName==null||chapters==null||chapters.size()==0) {
			return null;
		}
		try {
			loaderList = new ArrayList<LoaderModel>();
			for (int i = 0; i < chapters.size(); i++) {
				Chapter chapter = chapters.get(i);
				LoaderModel loaderModel = new LoaderModel();
				loaderModel.chapter = chapter;
				loaderModel.comicId = comicId;
				loaderModel.sourceName = sourceName;
				loaderModel.origin = origin;
				loaderModel.loadeState = LoaderModel.STATE_LOADER_NONE;
				// Closes the previous iteration's cursor before opening the next one; without
				// this, every chapter after the first would leak a cursor. The finally block
				// closes the last one.
				if (cursor!=null) {
					cursor.close();
				}
				cursor =mDbEntity.query(TABLE_NAME_LOADER, null, 
						CD_COMIC_ID+"="+comicId+" and "+
						CD_SOURCE_NAME+"=? and "+
						CD_CHAPTER_INDEX+"="+chapter.index+" and "+
						CD_USER_ID+"=0", new String[]{sourceName}, null, null, null, null);
				if (cursor!=null&&cursor.moveToNext()) {
					loaderModel.loadePicIndex = cursor.getInt(cursor.getColumnIndex(CD_LOAD_PICTURE_INDEX));
					loaderModel.loadStartSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_START_SIZE));
					loaderModel.loadEndSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_END_SIZE));
					loaderModel.loadCompeleteSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_COMPELETE_SIZE));
					loaderModel.loadeState = cursor.getInt(cursor.getColumnIndex(CD_DOWNLOAD_STATE));
				}
				loaderList.add(loaderModel);
			}
			if (loaderList!=null&&loaderList.size()>0) {
				return loaderList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		
		return null;
	}

	/**
	 * Same per-chapter lookup, but the chapters come from ChapterDao.getChapterList and only
	 * STATE_LOADER_COMPLETE models are kept; origin is left unset. Returns null when there are no
	 * chapters or none is complete.
	 */
	public List<LoaderModel> getLoaderModelList(int comicId,String sourceName ){
		Cursor cursor =null;
		List<LoaderModel> loaderList =null;
		try {
			List<Chapter> chapters = mChapterDao.getChapterList(comicId, sourceName);
			if (chapters!=null&&chapters.size()!=0) {
				loaderList = new ArrayList<LoaderModel>();
				for (int i = 0; i < chapters.size(); i++) {
					Chapter chapter = chapters.get(i);
					LoaderModel loaderModel = new LoaderModel();
					loaderModel.chapter = chapter;
					loaderModel.comicId = comicId;
					loaderModel.sourceName = sourceName;
					loaderModel.loadeState = LoaderModel.STATE_LOADER_NONE;
					if (cursor!=null) {
						cursor.close();
					}
					cursor =mDbEntity.query(TABLE_NAME_LOADER, null, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+chapter.index+" and "+CD_USER_ID+"=0", new String[]{String.valueOf(sourceName)}, null, null, null, null);
					if (cursor!=null&&cursor.moveToNext()) {
						loaderModel.loadePicIndex = cursor.getInt(cursor.getColumnIndex(CD_LOAD_PICTURE_INDEX));
						loaderModel.loadStartSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_START_SIZE));
						loaderModel.loadEndSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_END_SIZE));
						loaderModel.loadCompeleteSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_COMPELETE_SIZE));
						loaderModel.loadeState = cursor.getInt(cursor.getColumnIndex(CD_DOWNLOAD_STATE));
					}
					if (loaderModel.loadeState ==LoaderModel.STATE_LOADER_COMPLETE) {
						loaderList.add(loaderModel);
					}
				}
			}else {
				return null;
			}
			if (loaderList!=null&&loaderList.size()>0) {
				return loaderList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 
	 * @param isFilterNone true：跳过未下载的章节 false：返回全部章节
	 * @return
	 */
	public List<LoaderModel> getLoaderModelList(int comicId,String sourceName,boolean isFilterNone){
		Cursor cursor =null;
		List<LoaderModel> loaderList =null;
		try {
			List<Chapter> chapters = mChapterDao.getChapterList(comicId, sourceName);
			if (chapters!=null&&chapters.size()!=0) {
				loaderList = new ArrayList<LoaderModel>();
				for (int i = 0; i < chapters.size(); i++) {
					Chapter chapter = chapters.get(i);
					LoaderModel loaderModel = new LoaderModel();
					loaderModel.chapter = chapter;
					loaderModel.comicId = comicId;
					loaderModel.sourceName = sourceName;
					loaderModel.loadeState = LoaderModel.STATE_LOADER_NONE;
					if (cursor!=null) {
						cursor.close();
					}
					cursor =mDbEntity.query(TABLE_NAME_LOADER, null, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+chapter.index+" and "+CD_USER_ID+"=0", new String[]{String.valueOf(sourceName)}, null, null, null, null);
					if (cursor!=null&&cursor.moveToNext()) {
						loaderModel.loadePicIndex = cursor.getInt(cursor.getColumnIndex(CD_LOAD_PICTURE_INDEX));
						loaderModel.loadStartSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_START_SIZE));
						loaderModel.loadEndSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_END_SIZE));
						loaderModel.loadCompeleteSize = cursor.getInt(cursor.getColumnIndex(CD_LOAD_COMPELETE_SIZE));
						loaderModel.loadeState = cursor.getInt(cursor.getColumnIndex(CD_DOWNLOAD_STATE));
					}
					// A chapter without a row keeps STATE_LOADER_NONE, so filtering drops it.
					// Without filtering, the list matches the chapter list one to one.
					if (isFilterNone) {
						if (loaderModel.loadeState !=LoaderModel.STATE_LOADER_NONE) {
							loaderList.add(loaderModel);
						}
					}else {
						loaderList.add(loaderModel);
					}
				}
			}else {
				return null;
			}
			if (loaderList!=null&&loaderList.size()>0) {
				return loaderList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 获取漫画已下载完成的来源
	 * @param comicId
	 * @return 来源列表，loadCount为该来源下已下载完成的数量
	 */
	public List<Source> getLoaderSource(int comicId){
		Cursor cursor =null;
		List<Source> loadSourceList =null;
		try {
			HashMap<String, Source> loaderMap = new HashMap<String, Source>();
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_USER_ID+"=0 and "+CD_COMIC_ID+"="+comicId+" and "+CD_DOWNLOAD_STATE+"="+LoaderModel.STATE_LOADER_COMPLETE, null, null, null, null, null);
			if (cursor!=null) {
				loadSourceList = new ArrayList<Source>();
				while (cursor.moveToNext()) {
					String sourceName = cursor.getString(cursor.getColumnIndex(CD_SOURCE_NAME));
					Source loadSource = null ;
					for (Source source : loadSourceList) {
						if (source.name.equals(sourceName)) {
							loadSource = source;
							break;
						}
					}
					if (loadSource==null) {
						loadSource= new Source();
						loadSource.name = sourceName;
						loadSourceList.add(loadSource);
					}
					if (loadSource!=null) {
						loadSource.loadCount++;
					}
				}
			}
			if (loadSourceList!=null&&loadSourceList.size()>0) {
				return loadSourceList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getLoadedComicsDetail() errormsg="+e.getMessage());
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * 获取已下载完成的漫画详情，并统计各来源下已下载完成的数量
	 * @return
	 */
	public List<ComicsDetail> getLoadedComicsDetail(){
		Cursor cursor =null;
		List<ComicsDetail> loadComicsDetail =null;
		try {
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_USER_ID+"=0 and "+CD_DOWNLOAD_STATE+"="+ LoaderModel.STATE_LOADER_COMPLETE, null, null, null, null, null);
			if (cursor!=null) {
				loadComicsDetail = new ArrayList<ComicsDetail>();
				while (cursor.moveToNext()) {
					int comicId = cursor.getInt(cursor.getColumnIndex(CD_COMIC_ID));
					String sourceName = cursor.getString(cursor.getColumnIndex(CD_SOURCE_NAME));
					ComicsDetail sourceComicsDetail = null ;
					for (ComicsDetail comicsDetail : loadComicsDetail) {
						if (comicsDetail.id ==comicId) {
							sourceComicsDetail = comicsDetail;
							break;
						}
					}
					// Comic details are loaded once per comicId and reused for later rows of the
					// same comic, in first-seen order.
					// A comic whose info was never stored has nothing to show and is left out.
					if (sourceComicsDetail==null) {
						sourceComicsDetail=mComicInfoDao.getComicInfo(comicId);
						if (sourceComicsDetail!=null) {
							loadComicsDetail.add(sourceComicsDetail);
						}
					}
					
					// Rows whose comic detail is missing or has no sources are logged and
					// contribute to no count.
					if (sourceComicsDetail==null||sourceComicsDetail.source==null||sourceComicsDetail.source.size()==0) {
						Log.e(TAG, "查询到下载的comicId = "+comicId+" 漫画话详情没有保存！  下载的漫画信息一定要保存");
					}else {
						List<Source> sources = sourceComicsDetail.source;
						if (sources!=null) {
							for (Source source : sources) {
								if (source.name!=null&&source.name.equals(sourceName)) {
									source.loadCount++;
									break;
								}
							}
						}
					}
				}
			}
			if (loadComicsDetail!=null&&loadComicsDetail.size()>0) {
				return loadComicsDetail;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getLoadedComicsDetail() errormsg="+e.getMessage());
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		
		return null;
	}
	/**
	 * 
	 * @param isLoaded true：只查询userId为0的下载记录 false：查询全部下载记录
	 * @return
	 */
	public List<LoadedPicUrl> getLoaderPictures(boolean isLoaded){
		Cursor cursor =null;
		List<LoadedPicUrl> loadedPicUrls =null;
		String selection =isLoaded?CD_USER_ID+"=0 and "+CD_DOWNLOAD_STATE+"<>"+ LoaderModel.STATE_LOADER_NONE:CD_DOWNLOAD_STATE+"<>"+ LoaderModel.STATE_LOADER_NONE;
		try {
			loadedPicUrls = new ArrayList<LoadedPicUrl>();
			cursor = mDbEntity.query(TABLE_NAME_LOADER, null, selection, null, null, null, null, null);
			if (cursor!=null) {
				List<Integer> comicIdList = new ArrayList<Integer>();
				while (cursor.moveToNext()) {
					LoadedPicUrl loaderUrl = new LoadedPicUrl();
					loaderUrl.comicId =cursor.getInt(cursor.getColumnIndex(CD_COMIC_ID));
					loaderUrl.sourceName =cursor.getString(cursor.getColumnIndex(CD_SOURCE_NAME));
					loaderUrl.chapterIndex =cursor.getInt(cursor.getColumnIndex(CD_CHAPTER_INDEX));
					comicIdList.add(loaderUrl.comicId);
					loadedPicUrls.add(loaderUrl);
				}
				// The list is never null here; it is empty only when the query returned no rows,
				// and that case returns null before ChapterDao is asked.
				if (comicIdList==null||comicIdList.size()<=0) {
					return null;
				}
				
				List<LoadedPicUrl> dataLoadedPicUrls = mChapterDao.getLoaderPictures(comicIdList);
				if (dataLoadedPicUrls!=null&&dataLoadedPicUrls.size()>0) {
					// 去掉没有对应下载记录的图片
					Iterator<LoadedPicUrl> iteratorUrls = dataLoadedPicUrls.iterator();
					while(iteratorUrls.hasNext()){
						LoadedPicUrl next = iteratorUrls.next();
						boolean isHasDelete = true;
						for (LoadedPicUrl item:loadedPicUrls) {
							// Each remaining picture is compared against every download row, so
							// the cost is pictures times rows. The iterator's remove is what
							// allows deletion while the list is being walked.
							if (item.comicId==next.comicId&&item.chapterIndex==next.chapterIndex&&item.sourceName.equals(next.sourceName)) {
								isHasDelete =false;
								break;
							}
						}
						if (isHasDelete) {
							iteratorUrls.remove();
						}
					}
				}
				
				if (dataLoadedPicUrls!=null&&dataLoadedPicUrls.size()>0) {
					return dataLoadedPicUrls;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Deletes the comic's chapter list for this source from ChapterDao only when no non-NONE row
	 * remains for that comic and source, whatever the userId. A failed query throws before the
	 * deletion and is logged, so nothing is removed.
	 */
	public void checkAndDeleteChapter(int comicId,String sourceName){
		Cursor cursor =null;
		
		try {
			cursor = mDbEntity.query(TABLE_NAME_LOADER, new String[]{CD_COMIC_ID}, CD_COMIC_ID+"="+comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_DOWNLOAD_STATE+"<>"+LoaderModel.STATE_LOADER_NONE, new String[]{String.valueOf(sourceName)}, null, null, null, null);

			if (cursor==null||cursor.getCount()<=0 ) {
				Log.e(TAG, "checkAndDeleteChapter() 不存在此来源下载操作  检测并删除  comicId="+comicId+"  sourceName"+sourceName);
				mChapterDao.deleteChapterList(comicId, sourceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "existsComic()");
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Issues one delete per model, matched on comic, source, chapter index and userId 0. A model
	 * whose chapter is null is logged and skipped, and the others are still deleted.
	 */
	public void deleteLocalUseModel(List<LoaderModel>loaderModels){
		if (loaderModels==null||loaderModels.size()==0) {
			return;
		}
		StringBuffer conditionBuffer = new StringBuffer();
		for (int i = 0; i < loaderModels.size(); i++) {
			LoaderModel loaderModel = loaderModels.get(i);
			if (loaderModel.chapter==null) {
				Log.e(TAG, "deleteLocalUseModel 删除操作中  chapter为null");
				continue;
			}
			mDbEntity.delete(TABLE_NAME_LOADER, CD_COMIC_ID+"="+loaderModel.comicId+" and "+CD_SOURCE_NAME+"=? and "+CD_CHAPTER_INDEX+"="+loaderModel.chapter.index+" and "+CD_USER_ID+"=0", new String[]{String.valueOf(loaderModel.sourceName)});
		}
	}
	
	/**
	 * Joins the ids with commas: [3, 7, 12] becomes "comicId in (3,7,12) and userId=0", which
	 * removes every row of those comics whatever their state.
	 */
	public void deleteLocalComicUseIds(List<Integer> deleteIds){
		if (deleteIds==null||deleteIds.size()==0) {
			return;
		}
		StringBuffer idsBuffer = new StringBuffer();
		for (int i = 0; i < deleteIds.size(); i++) {
			if (i!=0) {
				idsBuffer.append(",");
			}
			idsBuffer.append(deleteIds.get(i));
		}
		
		mDbEntity.delete(TABLE_NAME_LOADER, CD_COMIC_ID+" in ("+idsBuffer.toString()+") and "+CD_USER_ID+"=0", null);
	}
	
	/**
	 * Counts completed rows for userId 0. The values are bound as text, and SQLite applies the
	 * columns' INTEGER affinity to them, so "0" matches 0. Unlike the other readers there is no
	 * try block, so a query error reaches the caller.
	 */
	public int getUserDownloadCount(){
		Cursor cursor = mDbEntity.query(TABLE_NAME_LOADER, null, CD_USER_ID+"=? and "+CD_DOWNLOAD_STATE+"=?", new String[]{"0",String.valueOf(LoaderModel.STATE_LOADER_COMPLETE)}, null, null, null, null);
		if(cursor != null){
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		return 0;
	}
	
}
