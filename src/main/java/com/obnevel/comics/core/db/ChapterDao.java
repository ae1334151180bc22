/*
 * Stores comic chapters and their picture URLs in two SQLite tables, both keyed by comic id,
 * source name and chapter index, with one picture row per picture. Reads join the tables and fold
 * the flat rows back into nested Source, Chapter and PictureInfo objects. Writes go through
 * saveOrUpdateChapter, which calls existsChapter, then inserts or updates the chapter row and
 * replaces that chapter's picture rows by deleting and then inserting them. Queries need
 * mDbEntity, which only the Context constructor sets; createDao defines both tables, and
 * upgradeDao runs it again.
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
import com.obnevel.comics.base.utils.db.DbTableUtils;
import com.obnevel.comics.base.utils.db.IDatabaseDao;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoadedPicUrl;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChapterDao implements IDatabaseDao {
    public static final String TAG = "ChapterDao";
    /**
     * One row per chapter of a comic from one source.
     */
    public static final String TABLE_NAME_CHAPTER = "chapter_info";
    /**
     * One row per picture; a picture belongs to the chapter row with the same comic id, source
     * name and chapter index.
     */
    public static final String TABLE_NAME_PICTURE = "picture_list";

    public static final String C_COMIC_ID = "comicId";
    public static final String C_SOURCE_NAME = "sourceName";
    public static final String C_CHAPTER_NAME = "chapterName";
    public static final String C_CHAPTER_INDEX = "chapterIndex";
    public static final String C_CHAPTER_URL = "chapterUrl";
    public static final String C_CHAPTER_TIME = "chapterTime";

    /**
     * These alias the chapter column names, so both tables share the same three key column
     * strings. The join conditions, and write code that mixes C_ and P_ constants, rely on that.
     */
    public static final String P_COMIC_ID       = C_COMIC_ID;
    public static final String P_SOURCE_NAME    = C_SOURCE_NAME;
    public static final String P_CHAPTER_INDEX  = C_CHAPTER_INDEX;
    public static final String P_PICTURE_URL    = "pictureUrl";


    /**
     * Query, insert, update and delete calls go through this helper; it stays null when the
     * no-argument constructor is used.
     */
    private BasicSQLiteHelper mDbEntity;

    /**
     * Leaves mDbEntity null, so only createDao and upgradeDao, which receive the database
     * directly, can be used on an instance built this way.
     */
    public ChapterDao() {
    }

    public ChapterDao(Context context) {
        // Passes the application context rather than the caller's context when fetching the
        // helper.
        mDbEntity = MainComicsSQLiteHelper.getInstance(context.getApplicationContext());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void createDao(SQLiteDatabase db) {
        Log.v(TAG, "createDao");
        ArrayList<DataColumn> list = new ArrayList<DataColumn>();
        list.add(new DataColumn(C_COMIC_ID, DataColumn.DataType.INTEGER, 0, false));
        list.add(new DataColumn(C_SOURCE_NAME, DataColumn.DataType.TEXT, null, false));
        list.add(new DataColumn(C_CHAPTER_NAME, DataColumn.DataType.TEXT, null, false));
        list.add(new DataColumn(C_CHAPTER_INDEX, DataColumn.DataType.INTEGER, 0, false));
        list.add(new DataColumn(C_CHAPTER_TIME, DataColumn.DataType.TEXT, null, true));
        list.add(new DataColumn(C_CHAPTER_URL, DataColumn.DataType.TEXT, null, true));

        DbTableUtils.createTable(db, TABLE_NAME_CHAPTER, list);


        // The picture table has no column for a picture's position within its chapter.
        list = new ArrayList<DataColumn>();
        list.add(new DataColumn(P_COMIC_ID, DataColumn.DataType.INTEGER, 0, false));
        list.add(new DataColumn(P_SOURCE_NAME, DataColumn.DataType.TEXT, null, false));
        list.add(new DataColumn(P_CHAPTER_INDEX, DataColumn.DataType.INTEGER, 0, false));
        list.add(new DataColumn(P_PICTURE_URL, DataColumn.DataType.TEXT, null, false));
        DbTableUtils.createTable(db, TABLE_NAME_PICTURE, list);
    }

    @Override
    public void upgradeDao(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            createDao(db);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取某个漫画全部章节的来源列表
     */
    public List<Source> getSourceList(int comicId) {
        // comicId is an int, so it is concatenated straight into the where clause; only string
        // values go through bind arguments.
        String where = "c."+C_COMIC_ID+"="+comicId;
        Cursor cursor = null;
        try {
            cursor = mDbEntity.query(TABLE_NAME_CHAPTER+" c left join "+TABLE_NAME_PICTURE+" p on c.comicId=p.comicId and c.sourceName=p.sourceName and c.chapterIndex=p.chapterIndex", null, where, null, null, null, null, null);
            List<Source> list = null;
            if (cursor != null) {
                String sourceName = null;
                String chapterName = null;
                int chapterIndex = 0;
                long chapterTime;
                list = new ArrayList<Source>();
                while (cursor.moveToNext()) {
                    sourceName = cursor.getString(cursor.getColumnIndex(P_SOURCE_NAME));

                    //检测是否存在这个来源
                    Source source = null;
                    // Linear search over the sources built so far; rows do not arrive ordered by
                    // source.
                    for (Source temp:list) {
                        if (sourceName.equals(temp.name)) {
                            source = temp;
                            break;
                        }
                    }
                    if (source == null) {
                        //如果不存在 则需要创建
                        source = new Source();
                        source.comicId = comicId;
                        source.name = sourceName;
                        source.chapters = new ArrayList<Chapter>();
                        list.add(source);
                    }

                    //判断是否已经存在相应章节
                    chapterName = cursor.getString(cursor.getColumnIndex(C_CHAPTER_NAME));
                    chapterIndex = cursor.getInt(cursor.getColumnIndex(C_CHAPTER_INDEX));
                    // Reset on each row, so a row whose time fails to parse gets 0 rather than the
                    // previous row's value.
                    chapterTime = 0;
                    try {
                        // A null or non-numeric time string throws here; the exception is printed
                        // and the time stays 0.
                        chapterTime = Long.valueOf(cursor.getString(cursor.getColumnIndex(C_CHAPTER_TIME)));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    Chapter chapter = null;
                    // A chapter counts as the same one only if both its name and its index match.
                    for (Chapter temp:source.chapters) {
                        if (temp.name.equals(chapterName) && temp.index == chapterIndex) {
                            chapter = temp;
                            break;
                        }
                    }
                    if (chapter == null) {
                        chapter = new Chapter();
                        chapter.name = chapterName;
                        chapter.index = chapterIndex;
                        chapter.time = chapterTime;
                        // The url and time are taken only from the first row of each chapter;
                        // later rows contribute only their picture.
                        chapter.url = cursor.getString(cursor.getColumnIndex(C_CHAPTER_URL));
                        chapter.pictures = new ArrayList<PictureInfo>();
                        source.chapters.add(chapter);
                    }

                    //增加图片列表
                    PictureInfo info = new PictureInfo();
                    info.picture = cursor.getString(cursor.getColumnIndex(P_PICTURE_URL));
                    chapter.pictures.add(info);
                }
            }
            // An empty result is turned into null, so callers must test for null rather than for
            // an empty list.
            return list!=null && list.size()>0?list:null;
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



    /**
     * 获取某个漫画某个来源的章节列表  按章节序号排序
     */
    public List<Chapter> getChapterList(int comicId, String sourceName) {
        String where = "c."+C_COMIC_ID+"="+comicId+" and c."+C_SOURCE_NAME+"=?";
        Cursor cursor = null;
        try {
            cursor = mDbEntity.query(TABLE_NAME_CHAPTER+" c left join "+TABLE_NAME_PICTURE+" p on c.comicId=p.comicId and c.sourceName=p.sourceName and c.chapterIndex=p.chapterIndex", null, where, new String[]{sourceName}, null, null, null, null);
            List<Chapter> list = null;
            if (cursor != null) {
                String chapterName = null;
                int chapterIndex = 0;
                long chapterTime;
                list = new ArrayList<Chapter>();
                while (cursor.moveToNext()) {
                    chapterName = cursor.getString(cursor.getColumnIndex(C_CHAPTER_NAME));
                    chapterIndex = cursor.getInt(cursor.getColumnIndex(C_CHAPTER_INDEX));
                    chapterTime = 0;
                    try {
                        chapterTime = Long.valueOf(cursor.getString(cursor.getColumnIndex(C_CHAPTER_TIME)));
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    //检测是否存在相应的章节
                    Chapter chapter = null;
                    for (Chapter temp:list) {
                        if (temp.name.equals(chapterName) && temp.index == chapterIndex) {
                            chapter = temp;
                            break;
                        }
                    }
                    if (chapter == null) {
                        //如果不存在 则需要创建章节
                        chapter = new Chapter();
                        chapter.name = chapterName;
                        chapter.index = chapterIndex;
                        chapter.time = chapterTime;
                        chapter.url = cursor.getString(cursor.getColumnIndex(C_CHAPTER_URL));
                        chapter.pictures = new ArrayList<PictureInfo>();
                        list.add(chapter);
                    }

                    //增加图片列表
                    PictureInfo info = new PictureInfo();
                    info.picture = cursor.getString(cursor.getColumnIndex(P_PICTURE_URL));
                    chapter.pictures.add(info);
                }
            }

            //对章节进行排序
            Collections.sort(list, new Comparator<Chapter>() {
                @Override
                public int compare(Chapter lhs, Chapter rhs) {
                    // Uses explicit comparisons rather than subtraction, so indexes far apart in
                    // sign cannot overflow the result.
                    return lhs.index < rhs.index ? -1 : (lhs.index > rhs.index ? 1 : 0);
                }
            });
            return list!=null && list.size()>0?list:null;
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

    /**
     * 根据条件获取相应的章节
     */
    public Chapter getChapter(int comicId, String sourceName, int chapterIndex) {
        String where = "c."+C_COMIC_ID+"="+comicId+" and c."+C_SOURCE_NAME+"=? and c."+C_CHAPTER_INDEX+"="+chapterIndex;
        Cursor cursor = null;
        try {
            cursor = mDbEntity.query(TABLE_NAME_PICTURE+" p left join "+TABLE_NAME_CHAPTER+" c on c.comicId=p.comicId and c.sourceName=p.sourceName and c.chapterIndex=p.chapterIndex", null, where, new String[]{sourceName}, null, null, null, null);
            Chapter chapter = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    //创建章节
                    if (chapter == null) {
                        chapter = new Chapter();
                        // The where clause fixes the index, so it is taken from the argument
                        // instead of the cursor.
                        chapter.index = chapterIndex;
                        chapter.name = cursor.getString(cursor.getColumnIndex(C_CHAPTER_NAME));
                        try {
                            // On a parse failure the time keeps whatever default the Chapter field
                            // has.
                            chapter.time = Long.valueOf(cursor.getString(cursor.getColumnIndex(C_CHAPTER_TIME)));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        chapter.url = cursor.getString(cursor.getColumnIndex(C_CHAPTER_URL));
                        chapter.pictures = new ArrayList<PictureInfo>();
                    }
                    //增加图片列表
                    PictureInfo info = new PictureInfo();
                    info.picture = cursor.getString(cursor.getColumnIndex(P_PICTURE_URL));
                    chapter.pictures.add(info);
                }
            }
            return chapter;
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


    /**
     * Reads only the pictureUrl column of the picture table; the three key columns identify the
     * chapter, so no join is needed. Returns null when there are no rows or on an exception.
     */
    public List<PictureInfo> getPictureList(int comicId, String sourceName, int chapterIndex) {
        Cursor cursor = null;
        try {
            String  where = C_COMIC_ID+"="+comicId+" and "+C_SOURCE_NAME+"=? and "+C_CHAPTER_INDEX+"="+chapterIndex;
            cursor = mDbEntity.query(TABLE_NAME_PICTURE, new String[]{P_PICTURE_URL}, where, new String[]{sourceName}, null, null, null, null);
            List<PictureInfo> list = null;
            if (cursor != null) {
                list = new ArrayList<PictureInfo>();
                while (cursor.moveToNext()) {
                    PictureInfo info = new PictureInfo();
                    info.picture = cursor.getString(cursor.getColumnIndex(P_PICTURE_URL));
                    list.add(info);
                }
            }
            return list!=null && list.size()>0?list:null;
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

    /**
     *
     * 保存章节与图片
     * @param updateIfExists 如果存在此章节 是否更新已有章节
     */
    public void saveOrUpdateChapter(int comicId, String sourceName, Chapter chapter, boolean updateIfExists) {
        if (!TextUtils.isEmpty(sourceName) && chapter != null) {
            if (existsChapter(comicId, sourceName, chapter.index)) {
                if (updateIfExists) {
                    updateChapter(comicId, sourceName, chapter);
                }
            } else {
                saveChapter(comicId, sourceName, chapter);
            }
        }
    }

    /**
     * Writes the chapter row only if it has at least one picture. A result above -1 from the
     * insert counts as success; in that case any picture rows left under the same key are deleted
     * before the new list is inserted, so pictures are never duplicated for the key.
     */
    private void saveChapter(int comicId, String sourceName, Chapter chapter) {
        ContentValues cv = new ContentValues();
        cv.put(P_COMIC_ID, comicId);
        cv.put(P_SOURCE_NAME, sourceName);
        cv.put(C_CHAPTER_NAME, chapter.name);
        cv.put(P_CHAPTER_INDEX, chapter.index);
        cv.put(C_CHAPTER_URL, chapter.url);
        // The long time goes into a TEXT column and is read back as a string.
        cv.put(C_CHAPTER_TIME, chapter.time);
        if (chapter.pictures != null && chapter.pictures.size() > 0) {
            long result = mDbEntity.insert(TABLE_NAME_CHAPTER, null, cv);
            if (result > -1) {
                //保存成功  则先删除原有图片  后保存新的图片列表
                deletePictures(comicId, sourceName, chapter.index);
                savePictures(comicId, sourceName, chapter.index, chapter.pictures);
            }
        } else {
            // Logs an error and writes nothing when the picture list is null or empty.
            Log.e(TAG, "\u4fdd\u5b58\u7ae0\u8282\u7684\u65f6\u5019  \u56fe\u7247\u5217\u8868\u4e3a\u7a7a  \u7ae0\u8282\u672a\u4fdd\u5b58");
        }
    }


    /**
     * Same rule as saveChapter: without pictures nothing is written. Otherwise the row matching
     * comic id, source name and index is overwritten, and that chapter's picture rows are
     * replaced.
     */
    private void updateChapter(int comicId, String sourceName, Chapter chapter) {
        ContentValues cv = new ContentValues();
        cv.put(P_COMIC_ID, comicId);
        cv.put(P_SOURCE_NAME, sourceName);
        cv.put(C_CHAPTER_NAME, chapter.name);
        cv.put(P_CHAPTER_INDEX, chapter.index);
        cv.put(C_CHAPTER_URL, chapter.url);
        cv.put(C_CHAPTER_TIME, chapter.time);
        if (chapter.pictures != null && chapter.pictures.size() > 0) {
            long result = mDbEntity.update(TABLE_NAME_CHAPTER, cv, P_COMIC_ID+"="+comicId+" and "+P_SOURCE_NAME+"=? and "+P_CHAPTER_INDEX+"="+chapter.index, new String[]{sourceName});
            // Any result above -1, including zero rows changed, goes on to replace the pictures.
            if (result > -1) {
                //更新成功  则先删除原有图片  后保存新的图片列表
                deletePictures(comicId, sourceName, chapter.index);
                savePictures(comicId, sourceName, chapter.index, chapter.pictures);
            }
        } else {
            Log.e(TAG, "\u66f4\u65b0\u7ae0\u8282\u7684\u65f6\u5019  \u56fe\u7247\u5217\u8868\u4e3a\u7a7a  \u7ae0\u8282\u672a\u4fdd\u5b58");
        }
    }

    /**
     * Inserts one row per picture, in list order, each as a separate insert. chapterId here is the
     * chapter index, and nothing is written for an empty source name or an empty list.
     */
    private void savePictures(int comicId, String sourceName, int chapterId, List<PictureInfo> images) {
        if (!TextUtils.isEmpty(sourceName) && images != null && images.size()!=0) {
            for (PictureInfo info:images) {
                ContentValues cv = new ContentValues();
                cv.put(P_COMIC_ID, comicId);
                cv.put(P_SOURCE_NAME, sourceName);
                cv.put(P_CHAPTER_INDEX, chapterId);
                cv.put(P_PICTURE_URL, info.picture);
                mDbEntity.insert(TABLE_NAME_PICTURE, null, cv);
            }
        }
    }

    /**
     * Removes every picture row of one chapter; used before savePictures so the new list fully
     * replaces the old one.
     */
    private void deletePictures(int comicId, String sourceName, int chapterId) {
        mDbEntity.delete(TABLE_NAME_PICTURE, P_COMIC_ID + "=" + comicId + " and " + P_SOURCE_NAME + "=? and " + P_CHAPTER_INDEX + "=" + chapterId, new String[]{sourceName});
    }

    /**
     * 检测该章节是否已经存在
     */
    public boolean existsChapter(int comicId, String sourceName, int chapterId) {
        String where = P_COMIC_ID+"="+comicId+" and "+P_SOURCE_NAME+"=? and "+P_CHAPTER_INDEX+"="+chapterId;
        Cursor cursor = null;
        try {
            cursor = mDbEntity.query(TABLE_NAME_CHAPTER, null, where, new String[]{sourceName}, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "existsChapter() errormsg=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * 删除某个漫画 某个来源 全部章节
     */
    public void deleteChapterList(int comicId, String sourceName) {
        String where = P_COMIC_ID+"="+comicId+" and "+P_SOURCE_NAME+"=?";
        // String.valueOf turns a null source name into the text "null" instead of passing null as
        // the bind argument.
        String[] whereArgs = new String[]{String.valueOf(sourceName)};
        mDbEntity.delete(TABLE_NAME_PICTURE, where, whereArgs);
        mDbEntity.delete(TABLE_NAME_CHAPTER, where, whereArgs);
    }


    /**
     * 根据漫画id列表 获取已保存图片的列表
     */
    public List<LoadedPicUrl> getLoaderPictures(List<Integer> loaderPictureIds) {
        if (loaderPictureIds != null && loaderPictureIds.size() > 0) {
            StringBuffer where = new StringBuffer();
            for(int index=0; index<loaderPictureIds.size(); index++) {
                if (index != 0) {
                    where.append(",");
                }
                where.append(loaderPictureIds.get(index));
            }
            // The ids are joined with commas, so the list 3, 7, 12 gives the clause comicId in
            // (3,7,12).
            String ids = P_COMIC_ID + " in (" + where.toString() + ")";
            Cursor cursor = null;
            try {
                cursor = mDbEntity.query(TABLE_NAME_PICTURE, null, ids, null, null, null, null, null);
                List<LoadedPicUrl> loadedPics = null;
                if (cursor != null) {
                    loadedPics = new ArrayList<LoadedPicUrl>();
                    while (cursor.moveToNext()) {
                        LoadedPicUrl loadedPic = new LoadedPicUrl();
                        loadedPic.comicId = cursor.getInt(cursor.getColumnIndex(P_COMIC_ID));
                        loadedPic.sourceName = cursor.getString(cursor.getColumnIndex(P_SOURCE_NAME));
                        loadedPic.chapterIndex = cursor.getInt(cursor.getColumnIndex(P_CHAPTER_INDEX));
                        loadedPic.pictureUrl = cursor.getString(cursor.getColumnIndex(P_PICTURE_URL));
                        loadedPics.add(loadedPic);
                    }
                }
                return loadedPics != null && loadedPics.size() > 0 ? loadedPics : null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
