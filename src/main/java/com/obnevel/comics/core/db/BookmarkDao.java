/*
 * Stores reading bookmarks for the signed-in user in the user_bookmark table, reading the user id
 * from UserManager on every call so each insert, lookup and delete is scoped to that user. A
 * bookmark is identified by comic id, source name, chapter index and picture index;
 * addOrUpdateBookMark calls existsBookMark with that same predicate before inserting, and
 * deleteSelectBookMark removes rows by it. Queries go through the shared MainComicsSQLiteHelper,
 * while createDao and upgradeDao receive the raw database to build the table.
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
import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao implements IDatabaseDao {
    public static final String TAG = "BookmarkDao";

    private BasicSQLiteHelper mDbEntity;
    /**
     * Table and column names shared by the queries and by createDao; they must match for lookups
     * to find rows.
     */
    public final String TABLE_USER_BOOKMARK = "user_bookmark";

    public final String C_USER_ID = "userId";
    public final String C_COMIC_ID = "comicId";
    public final String C_SOURCE_NAME = "sourceName";
    public final String C_CHAPTER_INDEX = "chapterIndex";
    public final String C_CHAPTER_NAME = "chapterName";
    public final String C_PICTURE_INDEX = "pictureIndex";

    public BookmarkDao(Context context) {
        mDbEntity = MainComicsSQLiteHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Leaves mDbEntity null, so only createDao and upgradeDao, which get the database passed in,
     * can be used on an instance made this way.
     */
    public BookmarkDao() {
    }

    // 添加 书签
    public boolean addOrUpdateBookMark(Bookmark bookmark) {
        if (bookmark != null) {
            int userId = UserManager.instance().getUserId();
            ContentValues cv = new ContentValues();
            cv.put(C_USER_ID, userId);
            cv.put(C_COMIC_ID, bookmark.comicId);
            cv.put(C_SOURCE_NAME, bookmark.sourceName);
            cv.put(C_CHAPTER_INDEX, bookmark.chapterIndex);
            cv.put(C_CHAPTER_NAME, bookmark.chapterName);
            cv.put(C_PICTURE_INDEX, bookmark.pictureIndex);
            // When a row with the same key already exists it is left unchanged, including its
            // chapterName, and true is returned; otherwise insert returns the new row id or -1 on
            // failure.
            if (existsBookMark(bookmark)) {
                return true;
            } else {
                long id = mDbEntity.insert(TABLE_USER_BOOKMARK, null, cv);
                return id > -1 ? true : false;
            }
        }
        return false;
    }

    // 判断书签 是否存在
    public boolean existsBookMark(Bookmark bookmark) {
        Cursor cursor = null;
        int userId = UserManager.instance().getUserId();
        try {
            // chapterName is not part of the match, and only sourceName is bound as an argument;
            // String.valueOf turns a null sourceName into the text null.
            String where = C_COMIC_ID + "=" + bookmark.comicId + " and "
                    + C_SOURCE_NAME + "=? and "
                    + C_CHAPTER_INDEX + "=" + bookmark.chapterIndex + " and "
                    + C_PICTURE_INDEX + "=" + bookmark.pictureIndex + " and "
                    + C_USER_ID + "=" + userId;
            cursor = mDbEntity.query(TABLE_USER_BOOKMARK, null, where,
                    new String[] { String.valueOf(bookmark.sourceName) }, null, null, null, null);
            Log.v(TAG, "existsCollections(bm, userId) sql where=" + where);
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

    // 删除书签
    public void deleteSelectBookMark(Bookmark bookmark) {
        // A null bookmark deletes nothing; otherwise every row matching the same key as
        // existsBookMark for the current user is removed.
        if (bookmark != null) {
            int userId = UserManager.instance().getUserId();
            String where = C_COMIC_ID + "=" + bookmark.comicId + " and "
                    + C_SOURCE_NAME + "=? and "
                    + C_CHAPTER_INDEX + "=" + bookmark.chapterIndex + " and "
                    + C_PICTURE_INDEX + "=" + bookmark.pictureIndex + " and "
                    + C_USER_ID + "=" + userId;
            mDbEntity.delete(TABLE_USER_BOOKMARK, where,
                    new String[] { String.valueOf(bookmark.sourceName) });
        }
    }

    // 获取书签列表
    public List<Bookmark> getBookMarkList(int comicId, String sourceName, int skipItem, int limit) {
        if ((TextUtils.isEmpty(sourceName))) {
            return null;
        }
        int userId = UserManager.instance().getUserId();
        Cursor cursor = null;
        List<Bookmark> list = null;
        try {
            String limitValue = null;
            // SQLite reads limit as offset,count: skipItem 20 and limit 10 give 20,10, skipping 20
            // rows and returning the next 10; a negative skip or a limit of 0 leaves the result
            // unbounded.
            if (skipItem >= 0 && limit > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(skipItem).append(",").append(limit);
                limitValue = sb.toString();
            }
            String where = C_COMIC_ID + "=" + comicId + " and " + C_SOURCE_NAME + "=? and "
                    + C_USER_ID + "=" + userId;
            // Rows come back ordered by chapter, then by picture within a chapter.
            cursor = mDbEntity.query(TABLE_USER_BOOKMARK, null, where, new String[] { sourceName }, null, null,
                    C_CHAPTER_INDEX + " asc," + C_PICTURE_INDEX + " asc", limitValue);
            if (cursor == null) {
                return null;
            }

            list = new ArrayList<Bookmark>();
            Bookmark bm = null;
            while (cursor.moveToNext()) {

                bm = new Bookmark();

                bm.comicId = cursor.getInt(cursor.getColumnIndex(C_COMIC_ID));
                bm.sourceName = cursor.getString(cursor.getColumnIndex(C_SOURCE_NAME));
                bm.chapterIndex = cursor.getInt(cursor.getColumnIndex(C_CHAPTER_INDEX));
                bm.chapterName = cursor.getString(cursor.getColumnIndex(C_CHAPTER_NAME));
                bm.pictureIndex = cursor.getInt(cursor.getColumnIndex(C_PICTURE_INDEX));
                list.add(bm);

            }

            // An empty result returns null rather than an empty list, as do an empty sourceName, a
            // null cursor and any exception.
            if (list.size() > 0) {
                return list;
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

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void createDao(SQLiteDatabase db) {
        Log.v(TAG, "createDao");
        // The column list here must include every column used by the queries above.
        List<DataColumn> list = new ArrayList<DataColumn>();

        list.add(new DataColumn(C_USER_ID, DataType.INTEGER, 0, false));
        list.add(new DataColumn(C_COMIC_ID, DataType.INTEGER, 0, false));
        list.add(new DataColumn(C_SOURCE_NAME, DataType.TEXT, null, false));
        list.add(new DataColumn(C_CHAPTER_NAME, DataType.TEXT, null, false));
        list.add(new DataColumn(C_CHAPTER_INDEX, DataType.INTEGER, 0, false));
        list.add(new DataColumn(C_PICTURE_INDEX, DataType.INTEGER, 0, false));

        DbTableUtils.createTable(db, TABLE_USER_BOOKMARK, list);
    }

    @Override
    public void upgradeDao(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading just runs createDao again whatever the versions are, and any exception is
        // printed and not rethrown, so the helper's upgrade carries on.
        try {
            createDao(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
