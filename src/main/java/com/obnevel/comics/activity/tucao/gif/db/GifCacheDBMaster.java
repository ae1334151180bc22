/*
 * Opens greenDAO over one SQLiteDatabase with schema version 1, registers GifCacheDBDao as its
 * only dao class, and creates sessions that each build their own dao.
 */
package com.obnevel.comics.activity.tucao.gif.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 主启动类
 * @class GifCacheDBMaster
 */
public class GifCacheDBMaster extends AbstractDaoMaster {
    /** 版本标记, 以便管理升级 */
    public static final int SCHEMA_VERSION = 1;

    /** 创建表 */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GifCacheDBDao.createTable(db, ifNotExists);
    }
    
    /** 删除表 */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GifCacheDBDao.dropTable(db, ifExists);
    }

    /**
     * registerDaoClass runs here so daoConfigMap holds the config every session clones.
     */
    public GifCacheDBMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GifCacheDBDao.class);
    }


    /**
     * The default session caches loaded entities by key for the life of that session.
     */
    public GifCacheDBSession newDaoSession() {
        return new GifCacheDBSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public GifCacheDBSession newDaoSession(IdentityScopeType type) {
        return new GifCacheDBSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }
    
}
