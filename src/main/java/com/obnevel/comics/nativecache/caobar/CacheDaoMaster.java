/*
 * Registers the four cache DAO classes against one open database and hands out sessions built from
 * their shared configuration. Static helpers create or drop every cache table in one call.
 * Construct it with a database that is already open, then call createSession to get the DAOs.
 */
package com.obnevel.comics.nativecache.caobar;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class CacheDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FollowDBDao.createTable(db, ifNotExists);
        CaoBarDBDao.createTable(db, ifNotExists);
        PictureDBDao.createTable(db, ifNotExists);
        CommentDBDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FollowDBDao.dropTable(db, ifExists);
        CaoBarDBDao.dropTable(db, ifExists);
        PictureDBDao.dropTable(db, ifExists);
        CommentDBDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass call adds an entry to daoConfigMap, which CacheDaoSession reads by
     * class. A DAO left out here has no entry, so the session constructor's get returns null and
     * its clone call fails.
     */
    public CacheDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FollowDBDao.class);
        registerDaoClass(CaoBarDBDao.class);
        registerDaoClass(PictureDBDao.class);
        registerDaoClass(CommentDBDao.class);
    }
    
    /**
     * Defaults to a per-session identity scope; the overload lets the caller choose another scope
     * type.
     */
    public CacheDaoSession createSession() {
        return new CacheDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public CacheDaoSession createSession(IdentityScopeType type) {
        return new CacheDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }
    
}
