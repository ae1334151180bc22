/*
 * Stores comic details and their per-source records in two SQLite tables, comic_base and
 * comic_source, linked by the source's comic id column. addOrUpdateComic writes the comic row,
 * updating when existsComic finds the id and inserting otherwise, then passes each attached Source
 * to refreshSource, which does the same kind of upsert keyed on comic id plus source name.
 * getComicInfo and getComicsList read data back by joining the source table to the comic table, so
 * a comic is returned only if it has at least one source row. All reads and writes go through the
 * shared helper set in the Context constructor, so they need an instance built that way; createDao
 * and upgradeDao work on the database passed to them.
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
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 漫画详情
 */
public class ComicInfoDao implements IDatabaseDao{

    public static final String TAG = "ComicInfoDao";

    /*** 漫画信息 ***/
    public final String TABLE_NAME_COMIC = "comic_base";
    public final String C_COMIC_ID = "comicId";//comicId
    public final String C_COMIC_NAME = "comicName";//漫画名称
    public final String C_COMIC_AUTHOR = "comicAuthor";//作者
    public final String C_COMIC_DESC= "comicDesc";//描述
    public final String C_COMIC_COVER = "comicCover";//封面
    public final String C_COMIC_ORIGIN = "comicOrigin";//类型

    /*** 大搜索来源 ***/
    public final String TABLE_NAME_SOURCE = "comic_source";
    public final String S_SOURCE_NAME = "sourceName";//来源名称
    public final String S_SOURCE_TITLE = "sourceTitle";//标题
    public final String S_SOURCE_ORIGIN = "sourceOrigin";//漫画类型
    /**
     * Declared as TEXT in createDao, but refreshSource writes a long into it and the readers parse
     * it back with Long.valueOf.
     */
    public final String S_SOURCE_TIME = "sourceTime";//事件 unix时间戳
    public final String S_SOURCE_LATEST = "sourceLatest";//最新章节名
    public final String S_SOURCE_INDEX = "sourceIndex";//最新章节 索引
    public final String S_SOURCE_COMICID = "sourceComicId";//扒到漫画的 comicId

    /**
     * Shared MainComicsSQLiteHelper singleton; stays null when the no-argument constructor is
     * used.
     */
    private BasicSQLiteHelper mDbEntity;

    public ComicInfoDao() {
    }

    public ComicInfoDao(Context context) {
        // The application context is passed so the process-wide singleton does not hold on to a
        // short-lived context such as an Activity.
        mDbEntity = MainComicsSQLiteHelper.getInstance(
                context.getApplicationContext());
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 用于创建该表数据库
     */
    @Override
    public void createDao(SQLiteDatabase sqLiteDatabase) {
        Log.v(TAG, "createDao");
        // All SQL in this class is built from these same constants, so a column name is changed in
        // one place, but its type must still suit what addOrUpdateComic writes and the joins read.
        ArrayList<DataColumn> columns = new ArrayList<>();
        columns.add(new DataColumn(C_COMIC_ID, DataColumn.DataType.INTEGER, 0, false, true));
        columns.add(new DataColumn(C_COMIC_NAME, DataColumn.DataType.TEXT, null, false));
        columns.add(new DataColumn(C_COMIC_AUTHOR, DataColumn.DataType.TEXT, null, true));
        columns.add(new DataColumn(C_COMIC_DESC, DataColumn.DataType.TEXT, null, true));
        columns.add(new DataColumn(C_COMIC_COVER, DataColumn.DataType.TEXT, null, true));
        columns.add(new DataColumn(C_COMIC_ORIGIN, DataColumn.DataType.INTEGER, 0, true));
        DbTableUtils.createTable(sqLiteDatabase, TABLE_NAME_COMIC, columns);

        // The source table has no key column of its own; a row is identified by sourceComicId
        // together with sourceName, which is how refreshSource and existsSource select it.
        columns = new ArrayList<>();
        columns.add(new DataColumn(S_SOURCE_NAME, DataColumn.DataType.TEXT, null, false));
        columns.add(new DataColumn(S_SOURCE_TITLE, DataColumn.DataType.TEXT, null, true));
        columns.add(new DataColumn(S_SOURCE_ORIGIN, DataColumn.DataType.INTEGER, 0, true));
        columns.add(new DataColumn(S_SOURCE_TIME, DataColumn.DataType.TEXT, null, false));
        columns.add(new DataColumn(S_SOURCE_LATEST, DataColumn.DataType.TEXT, null, true));
        columns.add(new DataColumn(S_SOURCE_INDEX, DataColumn.DataType.INTEGER, 0, true));
        columns.add(new DataColumn(S_SOURCE_COMICID, DataColumn.DataType.INTEGER, 0, false));
        DbTableUtils.createTable(sqLiteDatabase, TABLE_NAME_SOURCE, columns);

    }

    /**
     * 用于修改该表数据库
     */
    @Override
    public void upgradeDao(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change drops both tables with all their rows and rebuilds them through
        // createDao; the old and new version numbers are not consulted, so stored comics and
        // sources are discarded on every upgrade.
        try{
            DbTableUtils.dropTable(sqLiteDatabase, TABLE_NAME_COMIC);
            DbTableUtils.dropTable(sqLiteDatabase, TABLE_NAME_SOURCE);
            createDao(sqLiteDatabase);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null detail. Empty author, cover, desc or name are left out of the
     * values, so an update keeps the stored text instead of blanking it, and an insert leaves that
     * column unset.
     */
    public boolean addOrUpdateComic(ComicsDetail comicsDetail){
        boolean isOk = false;
        if(comicsDetail != null){
            ContentValues cv = new ContentValues();
            if(!TextUtils.isEmpty(comicsDetail.author)){
                cv.put(C_COMIC_AUTHOR, comicsDetail.author);//作者
            }

            if(!TextUtils.isEmpty(comicsDetail.cover)){
                cv.put(C_COMIC_COVER, comicsDetail.cover);//封面
            }

            if(!TextUtils.isEmpty(comicsDetail.desc)){
                cv.put(C_COMIC_DESC, comicsDetail.desc);//描述
            }

            if(!TextUtils.isEmpty(comicsDetail.name)){
                cv.put(C_COMIC_NAME, comicsDetail.name);//名称
            }

            // id and origin are always written, even when zero.
            cv.put(C_COMIC_ID, comicsDetail.id);
            cv.put(C_COMIC_ORIGIN, comicsDetail.origin);//comicOrigin

            // Existence is checked first because the insert below sets no conflict rule; for
            // example, saving id 42 twice updates the first row instead of adding a second one.
            if(existsComic(comicsDetail.id)){
                int updateCount = mDbEntity.update(TABLE_NAME_COMIC, cv, C_COMIC_ID + "=" + comicsDetail.id, null);
                isOk = updateCount > -1;
            }else{
                long rowID = mDbEntity.insert(TABLE_NAME_COMIC, null, cv);
                isOk = rowID > -1;
            }

            // Sources are stored only after the comic row was written; each is stamped with this
            // comic's id and name before its upsert so it joins back to this row.
            if(isOk && comicsDetail.source != null && comicsDetail.source.size() > 0){
                //添加 source
                for(Source source : comicsDetail.source){
                    source.comicId = comicsDetail.id;
                    source.comicName = comicsDetail.name;
                    refreshSource(source);
                }
            }

        }else{
            isOk = false;
        }
        return isOk;
    }

    /**
     * 获取漫画详情
     * @param id comicId
     */
    public ComicsDetail getComicInfo(int id){
        // Returns null when no joined row matches. The comic fields come from the first row only,
        // and each row, one per stored source, adds a Source; a comic with sources A and B yields
        // one ComicsDetail with a two-element list.
        ComicsDetail comicsDetail = null;
        // The select starts from the source table, so a comic with no source rows matches nothing;
        // the id is inserted as an int literal.
        String sql = new StringBuffer("select")
                .append(" c." + C_COMIC_NAME)
                .append(",c." + C_COMIC_AUTHOR)
                .append(",c." + C_COMIC_DESC)
                .append(",c." + C_COMIC_COVER)
                .append(",c." + C_COMIC_ORIGIN)

                .append(",s." + S_SOURCE_NAME)
                .append(",s." + S_SOURCE_TITLE)
                .append(",s." + S_SOURCE_ORIGIN)
                .append(",s." + S_SOURCE_TIME)
                .append(",s." + S_SOURCE_LATEST)
                .append(",s." + S_SOURCE_INDEX)

                .append(" from " + TABLE_NAME_SOURCE + " s")
                .append(" left join " + TABLE_NAME_COMIC + " c")
                .append(" on s." + S_SOURCE_COMICID + "=c." + C_COMIC_ID)
                .append(" where c." + C_COMIC_ID + "=" + id)
                .toString();
        Log.v(TAG, "getComicInfo(userId, comicId) sql=" + sql);

        Cursor cur = null;
        try {
            List<Source> sourceList = new ArrayList<>();
            cur = mDbEntity.rawQuery(sql, null);
            if(cur == null)
                return comicsDetail;

            while (cur.moveToNext()) {
                // The comic columns repeat on every joined row, so they are read only once.
                if(comicsDetail == null){
                    comicsDetail = new ComicsDetail();
                    comicsDetail.id = id;
                    comicsDetail.name = cur.getString(cur.getColumnIndex(C_COMIC_NAME));
                    comicsDetail.author = cur.getString(cur.getColumnIndex(C_COMIC_AUTHOR));
                    comicsDetail.desc = cur.getString(cur.getColumnIndex(C_COMIC_DESC));
                    comicsDetail.cover = cur.getString(cur.getColumnIndex(C_COMIC_COVER));
                    comicsDetail.origin = cur.getInt(cur.getColumnIndex(C_COMIC_ORIGIN));
                }

                Source source = new Source();
                source.comicId = id;
                source.comicName = cur.getString(cur.getColumnIndex(C_COMIC_NAME));
                source.name = cur.getString(cur.getColumnIndex(S_SOURCE_NAME));
                source.title = cur.getString(cur.getColumnIndex(S_SOURCE_TITLE));
                source.origin = cur.getInt(cur.getColumnIndex(S_SOURCE_ORIGIN));
                // There is no per-row catch here, unlike in getComicsList: a time that fails to
                // parse jumps to the outer catch, which returns the comic built so far without its
                // source list.
                source.time = Long.valueOf(cur.getString(cur.getColumnIndex(S_SOURCE_TIME)));
                source.latest = cur.getString(cur.getColumnIndex(S_SOURCE_LATEST));
                source.index = cur.getInt(cur.getColumnIndex(S_SOURCE_INDEX));

                sourceList.add(source);
            }

            // The list is attached only once a comic was built, so an empty result stays null
            // rather than becoming an empty detail.
            if(comicsDetail != null)
                comicsDetail.source = sourceList;
            return comicsDetail;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getComicInfo()");
            return comicsDetail;
        }finally {
            // The finally block runs on every return path, including the early return inside the
            // try.
            if(cur != null){
                cur.close();
            }
        }
    }

    /**
     * 获取相关漫画信息列表
     */
    public List<ComicsDetail> getComicsList(List<Integer> idList){
        // Returns details in the order of idList, skipping ids with no stored rows; returns null
        // for null or empty input, when nothing matches, or after any error.
        ComicsDetail temp;
        if(idList == null || idList.size() == 0){
            return null;
        }

        // Builds the comma-separated list for the IN clause; for example, [3, 7, 5] becomes
        // "3,7,5".
        StringBuffer idBuffer = new StringBuffer();
        for(int i=0;i<idList.size();i++){
            if(i != 0){
                idBuffer.append(",");
            }
            idBuffer.append(idList.get(i));
        }

        String sql = new StringBuffer("select")
                .append(" c." + C_COMIC_NAME)
                .append(",c." + C_COMIC_ID)
                .append(",c." + C_COMIC_AUTHOR)
                .append(",c." + C_COMIC_DESC)
                .append(",c." + C_COMIC_COVER)
                .append(",c." + C_COMIC_ORIGIN)

                .append(",s." + S_SOURCE_NAME)
                .append(",s." + S_SOURCE_TITLE)
                .append(",s." + S_SOURCE_ORIGIN)
                .append(",s." + S_SOURCE_TIME)
                .append(",s." + S_SOURCE_LATEST)
                .append(",s." + S_SOURCE_INDEX)

                .append(" from " + TABLE_NAME_SOURCE + " s")
                .append(" left join " + TABLE_NAME_COMIC + " c")
                .append(" on s." + S_SOURCE_COMICID + "=c." + C_COMIC_ID)
                .append(" where c." + C_COMIC_ID + " in (" + idBuffer.toString() + ")")
                .toString();
        Log.v(TAG, "getComicInfo(userId, comicId) sql=" + sql);

        Cursor cur = null;
        try {
            // The LinkedHashMap groups the joined rows by comic id, so each comic is built once
            // and collects one Source per row.
            Map<Integer, ComicsDetail> map = new LinkedHashMap<>();
            ComicsDetail comic;
            int id;
            cur = mDbEntity.rawQuery(sql, null);
            if(cur == null)
                return null;

            while (cur.moveToNext()) {
                // The id is read from the comic side of the join, which is why this query selects
                // c.comicId while getComicInfo uses its parameter.
                id = cur.getInt(cur.getColumnIndex(C_COMIC_ID));
                comic = map.get(id);
                if(comic == null){
                    comic = new ComicsDetail();
                    comic.id = id;
                    comic.name = cur.getString(cur.getColumnIndex(C_COMIC_NAME));
                    comic.author = cur.getString(cur.getColumnIndex(C_COMIC_AUTHOR));
                    comic.desc = cur.getString(cur.getColumnIndex(C_COMIC_DESC));
                    comic.cover = cur.getString(cur.getColumnIndex(C_COMIC_COVER));
                    comic.origin = cur.getInt(cur.getColumnIndex(C_COMIC_ORIGIN));

                    comic.source = new ArrayList<>();
                    map.put(id, comic);
                }

                Source source = new Source();
                source.comicId = id;
                source.comicName = cur.getString(cur.getColumnIndex(C_COMIC_NAME));
                source.name = cur.getString(cur.getColumnIndex(S_SOURCE_NAME));
                source.title = cur.getString(cur.getColumnIndex(S_SOURCE_TITLE));
                source.origin = cur.getInt(cur.getColumnIndex(S_SOURCE_ORIGIN));
                // A bad time value is logged and leaves source.time as a fresh Source has it, so
                // one row cannot abort the whole list.
                try{
                    source.time = Long.valueOf(cur.getString(cur.getColumnIndex(S_SOURCE_TIME)));
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e(TAG, "getComicsList()");
                }

                source.latest = cur.getString(cur.getColumnIndex(S_SOURCE_LATEST));
                source.index = cur.getInt(cur.getColumnIndex(S_SOURCE_INDEX));

                comic.source.add(source);
            }

            //对结果进行排序
            if(map.size() > 0){
                // The results are reordered to follow idList rather than query order; for example,
                // idList [3, 7, 5] with only 3 and 5 stored gives [3, 5] and logs 7. A repeated id
                // in idList appears twice, both times as the same object.
                List<ComicsDetail> tempList = new ArrayList<>();
                for(Integer tempId : idList){
                    temp = map.get(tempId);
                    if(temp != null){
                        tempList.add(temp);
                    }else{
                        Log.v(TAG, "getComicsList(ids) 没查到漫画信息 id=" + tempId);
                    }
                }

                if(tempList.size() > 0){
                    return tempList;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getComicInfo()");
        }finally {
            if(cur != null){
                cur.close();
            }
        }
        return null;
    }

    /**
     * Reports whether a comic_base row with this id exists; a failed query is logged and reported
     * as false, so addOrUpdateComic would then take the insert path.
     */
    public boolean existsComic(int comicId){
        Cursor cur = null;
        try {
            cur = mDbEntity.query(TABLE_NAME_COMIC, null, C_COMIC_ID +"=" + comicId, null,
                    null, null, null, null);
            //是否存在记录
            if (cur != null && cur.moveToNext()) {
                if (cur != null) {
                    cur.close();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "existsComic()");
        }
        if (cur != null) {
            cur.close();
        }
        return false;
    }


    /*** Source 相关 ***/
    public boolean refreshSource(Source source){
        // Upserts one source row keyed by comicId plus name and returns false for null input.
        // Empty name, title or latest are left out of the values, so an update keeps the stored
        // text.
        if(source != null){
            ContentValues cv = new ContentValues();
            cv.put(S_SOURCE_COMICID, source.comicId);

            if(!TextUtils.isEmpty(source.name)){
                cv.put(S_SOURCE_NAME, source.name);
            }

            if(!TextUtils.isEmpty(source.title)){
                cv.put(S_SOURCE_TITLE, source.title);
            }

            if(!TextUtils.isEmpty(source.latest)){
                cv.put(S_SOURCE_LATEST, source.latest);
            }

            cv.put(S_SOURCE_ORIGIN, source.origin);
            cv.put(S_SOURCE_INDEX, source.index);
            // A long written into a TEXT column; the readers get it back as a string and parse it.
            cv.put(S_SOURCE_TIME, source.time);

            // The name is a bound argument while comicId is concatenated, the same selection
            // existsSource uses, so the check and the update target the same rows.
            if(existsSource(source.comicId, source.name)){
                int rows = mDbEntity.update(TABLE_NAME_SOURCE, cv, S_SOURCE_COMICID + "=" + source.comicId
                    + " and " + S_SOURCE_NAME + "=?", new String[]{source.name});
                return rows > -1;
            }else{
                long rowID = mDbEntity.insert(TABLE_NAME_SOURCE, null, cv);
                return rowID > -1;
            }
        }
        return false;
    }

    /**
     * Same pattern as existsComic, applied to the pair of comicId and sourceName; query errors are
     * logged and yield false.
     */
    public boolean existsSource(int comicId, String sourceName){
        Cursor cur = null;
        try {
            cur = mDbEntity.query(TABLE_NAME_SOURCE, null, S_SOURCE_COMICID +"=" + comicId +
                    " and " + S_SOURCE_NAME + "=?", new String[]{sourceName},
                    null, null, null, null);
            //是否存在记录
            if (cur != null && cur.moveToNext()) {
                if (cur != null) {
                    cur.close();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "existsComic()");
        }
        if (cur != null) {
            cur.close();
        }
        return false;
    }
}
