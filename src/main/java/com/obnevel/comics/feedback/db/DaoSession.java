/*
 * Builds a greenDAO session that owns one DAO for FeedbackDB rows plus a per-session identity
 * scope that caches loaded entities. The constructor wires everything before getFeedbackDBDao can
 * be used, and clear() empties that cache without touching the database.
 */
package com.obnevel.comics.feedback.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig feedbackDBDaoConfig;

    private final FeedbackDBDao feedbackDBDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up on the next line belongs to this
        // session alone, not to the map entry that other sessions share.
        feedbackDBDaoConfig = daoConfigMap.get(FeedbackDBDao.class).clone();
        feedbackDBDaoConfig.initIdentityScope(type);

        feedbackDBDao = new FeedbackDBDao(feedbackDBDaoConfig, this);

        registerDao(FeedbackDB.class, feedbackDBDao);
    }
    
    public void clear() {
        feedbackDBDaoConfig.getIdentityScope().clear();
    }

    public FeedbackDBDao getFeedbackDBDao() {
        return feedbackDBDao;
    }

}
