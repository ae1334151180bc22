/*
 * Builds one DAO per cache table from the master's shared configuration and keeps those DAOs for
 * the session's lifetime. Each configuration is cloned before its identity scope is set, so
 * sessions created from the same master keep separate identity scopes. The DAOs are then
 * registered under their record classes, which lets the base session find a DAO from an entity
 * type.
 */
package com.obnevel.comics.nativecache.caobar;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAOs of the cache schema.
*/
public class CacheDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations, each with its own identity scope.
     */
    private final DaoConfig followConfig;
    private final DaoConfig caoBarConfig;
    private final DaoConfig pictureConfig;
    private final DaoConfig commentConfig;
    private final FollowDBDao followDao;
    private final CaoBarDBDao caoBarDao;
    private final PictureDBDao pictureDao;
    private final CommentDBDao commentDao;

    /**
     * daoConfigMap must hold entries for all four DAO classes, as CacheDaoMaster's constructor
     * registers them. A missing entry makes get return null and the clone call throw.
     */
    public CacheDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        followConfig = daoConfigMap.get(FollowDBDao.class).clone();
        followConfig.initIdentityScope(type);

        caoBarConfig = daoConfigMap.get(CaoBarDBDao.class).clone();
        caoBarConfig.initIdentityScope(type);

        pictureConfig = daoConfigMap.get(PictureDBDao.class).clone();
        pictureConfig.initIdentityScope(type);

        commentConfig = daoConfigMap.get(CommentDBDao.class).clone();
        commentConfig.initIdentityScope(type);

        followDao = new FollowDBDao(followConfig, this);
        caoBarDao = new CaoBarDBDao(caoBarConfig, this);
        pictureDao = new PictureDBDao(pictureConfig, this);
        commentDao = new CommentDBDao(commentConfig, this);

        // Each record class maps to exactly one DAO, so an entity of that class is handled by its
        // matching table.
        registerDao(FollowRecord.class, followDao);
        registerDao(CaoBarRecord.class, caoBarDao);
        registerDao(PictureRecord.class, pictureDao);
        registerDao(CommentRecord.class, commentDao);
    }
    
    public FollowDBDao getFollowDao() {
        return followDao;
    }

    public CaoBarDBDao getCaoBarDao() {
        return caoBarDao;
    }

    public PictureDBDao getPictureDao() {
        return pictureDao;
    }

    public CommentDBDao getCommentDao() {
        return commentDao;
    }

}
