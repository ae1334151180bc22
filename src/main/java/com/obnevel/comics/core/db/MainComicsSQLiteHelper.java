/*
 * Process-wide SQLite helper for the obnevel.db file at schema version 6; it gives
 * BasicSQLiteHelper the set of DAO classes whose tables live in that file. DAOs such as
 * ComicInfoDao get the shared database through getInstance.
 */
package com.obnevel.comics.core.db;

import android.content.Context;

import com.obnevel.comics.base.utils.db.BasicSQLiteHelper;
import com.obnevel.comics.base.utils.db.IDatabaseDao;

import java.util.HashSet;

/**
 * 基础 SQLite 操作类
 */
public class MainComicsSQLiteHelper extends BasicSQLiteHelper {

    public static final String TAG = "MainBasicComics";
    private static final String DATABASE_NAME = "obnevel.db";
    private static final int DATABASE_VERSION = 6;
    private static MainComicsSQLiteHelper sInstance = null;

    public MainComicsSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument and return the existing helper.
     */
    public static synchronized MainComicsSQLiteHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MainComicsSQLiteHelper(context);
        }
        return sInstance;
    }

    @Override
    protected HashSet<Class<? extends IDatabaseDao>> getTableDaoClass() {
        HashSet<Class<? extends IDatabaseDao>> sDaoSet = new HashSet<>();
        sDaoSet.add(SearchHistoryDao.class);//搜索历史
        sDaoSet.add(ComicInfoDao.class);//漫画信息
        sDaoSet.add(BookmarkDao.class);//书签
        sDaoSet.add(CollectionsDao.class);//收藏
        sDaoSet.add(ReadHistoryDao.class);//阅读历史
        sDaoSet.add(ChapterDao.class);//章节信息
        sDaoSet.add(UserDownLoadDao.class);//下载信息
        return sDaoSet;
    }
}
