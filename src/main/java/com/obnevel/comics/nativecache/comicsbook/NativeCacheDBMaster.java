/*
 * Registers the single DAO, NativeCacheDBDao, with greenDAO and hands out sessions that share its
 * database and config map. Its static helpers create or drop that one table.
 */
package com.obnevel.comics.nativecache.comicsbook;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class NativeCacheDBMaster extends AbstractDaoMaster {
    /**
     * Schema version handed to AbstractDaoMaster together with the database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NativeCacheDBDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NativeCacheDBDao.dropTable(db, ifExists);
    }

    public NativeCacheDBMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that each new session later clones; a DAO not
        // registered here has no config for a session to use.
        registerDaoClass(NativeCacheDBDao.class);
    }
    
    public NativeCacheDBSession newSession() {
        // Session scope keeps one object per key within a session, so loading the same row twice
        // returns the same instance.
        return new NativeCacheDBSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public NativeCacheDBSession newSession(IdentityScopeType type) {
        return new NativeCacheDBSession(db, type, daoConfigMap);
    }
    
}
