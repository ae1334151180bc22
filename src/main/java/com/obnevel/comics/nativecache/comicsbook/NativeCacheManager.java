/*
 * Entry point for the cache. It opens the comic_nativecache_db database once, holds the resulting
 * DAO and converts between NativeCacheEntry objects and NativeCacheDB rows. Query, count and
 * delete match rows on a type string and on the user id read from PreferenceManager at each call,
 * while insert takes the user id from the entry. Construction runs helper, writable database,
 * master, session, DAO, and getInstance keeps one such manager for the process.
 */
package com.obnevel.comics.nativecache.comicsbook;

import android.content.Context;

import com.obnevel.comics.core.manage.PreferenceManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class NativeCacheManager
{
    private NativeCacheDBDao nativeCacheDBDao;
    /**
     * Set lazily by getInstance. It is public and non-final, so other code can also replace or
     * clear it.
     */
    public static NativeCacheManager instance;
    
    public NativeCacheManager(Context ctx)
    {
        // A null cursor factory makes SQLite use its default cursors.
        NativeCacheDBOpenHelper helper = new NativeCacheDBOpenHelper(ctx, "comic_nativecache_db", null);
        // getWritableDatabase opens or creates the file, which can run the helper's create or
        // upgrade callbacks before the master uses the database.
        NativeCacheDBMaster master = new NativeCacheDBMaster(helper.getWritableDatabase());
        NativeCacheDBSession session = master.newSession();
        nativeCacheDBDao = session.getNativeCacheDBDao();
    }
    
    /**
     * Builds the manager only on the first call; later calls return the same object and ignore
     * ctx.
     */
    public static NativeCacheManager getInstance(Context ctx)
    {
        if (instance == null)
            instance = new NativeCacheManager(ctx);
        return instance;
    }
    
    public long insertItem(NativeCacheEntry entry)
    {
        // id stays null, so SQLite assigns the key on insert.
        NativeCacheDB item = new NativeCacheDB();
        item.setCacheId(entry.cacheId);
        item.setUserId(entry.userId);
        item.setName(entry.name);
        item.setAuthor(entry.author);
        item.setPicture(entry.picture);
        item.setLatest(entry.latest);
        item.setCount(entry.count);
        item.setOrigin(entry.origin);
        item.setStudioId(entry.studioId);
        item.setStudioName(entry.studioName);
        item.setStudioPortrait(entry.studioPortrait);
        item.setType(entry.type);
        // Returns the new row id, which updateKeyAfterInsert has also written back into item.
        return nativeCacheDBDao.insert(item);
    }
    
    public List<NativeCacheEntry> queryItems(String type)
    {
        // The user id comes from preferences, not from the caller, so results follow whichever
        // user id is stored at call time.
        long userId = PreferenceManager.getUserID();
        QueryBuilder<NativeCacheDB> q = nativeCacheDBDao.queryBuilder();
        q.where(NativeCacheDBDao.Properties.type.eq(type));
        q.where(NativeCacheDBDao.Properties.userId.eq(userId));
        // Sorting by ascending id returns rows in insertion order, since AUTOINCREMENT ids only
        // grow.
        q.orderAsc(NativeCacheDBDao.Properties.id);
        List<NativeCacheDB> items = q.list();
        List<NativeCacheEntry> entries = new ArrayList<>();
        if (items != null) {
            for (NativeCacheDB item : items) {
                // Each row is copied into a new entry, so callers never hold the session's
                // NativeCacheDB instances.
                NativeCacheEntry entry = new NativeCacheEntry();
                entry.cacheId = item.getCacheId();
                entry.name = item.getName();
                entry.author = item.getAuthor();
                entry.picture = item.getPicture();
                entry.latest = item.getLatest();
                entry.origin = item.getOrigin();
                entry.count = item.getCount();
                entry.studioId = item.getStudioId();
                entry.studioName = item.getStudioName();
                entry.studioPortrait = item.getStudioPortrait();
                entry.type = item.getType();
                entries.add(entry);
            }
        } else {
            entries = null;
        }
        return entries;
    }
    
    public int deleteItems(String type)
    {
        long userId = PreferenceManager.getUserID();
        QueryBuilder<NativeCacheDB> q = nativeCacheDBDao.queryBuilder();
        q.where(NativeCacheDBDao.Properties.type.eq(type));
        q.where(NativeCacheDBDao.Properties.userId.eq(userId));
        // Runs a single DELETE with the same type and user conditions; entities already loaded
        // into the session are left in its identity scope.
        q.buildDelete().executeDeleteWithoutDetachingEntities();
        return 0;
    }
    
    public int countItems(String type)
    {
        long userId = PreferenceManager.getUserID();
        QueryBuilder<NativeCacheDB> q = nativeCacheDBDao.queryBuilder();
        q.where(NativeCacheDBDao.Properties.type.eq(type));
        q.where(NativeCacheDBDao.Properties.userId.eq(userId));
        // Counting loads every matching row and takes the list size, e.g. three stored rows for
        // this type and user give 3.
        List<NativeCacheDB> list = q.list();
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
