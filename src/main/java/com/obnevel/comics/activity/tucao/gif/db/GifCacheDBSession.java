/*
 * Holds the GIF cache dao for one session, built from a clone of the master's config so that this
 * session's identity scope type is set without altering the shared config.
 */
package com.obnevel.comics.activity.tucao.gif.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class GifCacheDBSession extends AbstractDaoSession {

    private final DaoConfig config;

    private final GifCacheDBDao dao;

    public GifCacheDBSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        config = daoConfigMap.get(GifCacheDBDao.class).clone();
        config.initIdentityScope(type);

        dao = new GifCacheDBDao(config, this);

        // Registering lets generic session calls on GifCacheEntity reach this dao.
        registerDao(GifCacheEntity.class, dao);
    }
    


    public GifCacheDBDao getDao() {
        return dao;
    }

}
