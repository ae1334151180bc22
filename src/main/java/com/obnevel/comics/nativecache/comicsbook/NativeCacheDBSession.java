/*
 * Per-session holder of the DAO. It takes the master's shared config for NativeCacheDBDao, gives
 * its own copy an identity scope of the requested type, builds the DAO on that copy and registers
 * it for NativeCacheDB with the base session.
 */
package com.obnevel.comics.nativecache.comicsbook;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class NativeCacheDBSession extends AbstractDaoSession {

    private final DaoConfig nativeCacheDBDaoConfig;

    private final NativeCacheDBDao nativeCacheDBDao;

    public NativeCacheDBSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // alone. If the master did not register the DAO, get returns null and this line throws.
        nativeCacheDBDaoConfig = daoConfigMap.get(NativeCacheDBDao.class).clone();
        nativeCacheDBDaoConfig.initIdentityScope(type);

        nativeCacheDBDao = new NativeCacheDBDao(nativeCacheDBDaoConfig, this);

        registerDao(NativeCacheDB.class, nativeCacheDBDao);
    }

    public NativeCacheDBDao getNativeCacheDBDao() {
        return nativeCacheDBDao;
    }

}
