/*
 * Maps NativeCacheDB objects to rows of the NATIVE_CACHE_DB SQLite table for greenDAO. The
 * Properties ordinals, the column list in createTable, the bind positions in bindValues and the
 * cursor offsets in both readEntity methods all follow one order, 0 to 13, so a column added or
 * moved has to change all four together. Writes go from entity to statement through bindValues.
 * Reads go from cursor to entity through readEntity. After an insert, updateKeyAfterInsert copies
 * the new row id back onto the entity so that getKey returns it.
 */
package com.obnevel.comics.nativecache.comicsbook;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "native_cache_db".
 */
public class NativeCacheDBDao extends AbstractDao<NativeCacheDB, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL rather than using this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "NATIVE_CACHE_DB";

    /**
     * Properties of entity NativeCacheDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity. The fourth argument marks id as the primary key. The last argument is the
         * SQL column name used by QueryBuilder conditions.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The SQL names here must match createTable exactly, e.g. cacheId maps to CACHEID and
         * studioId to STUDIO_ID.
         */
        public final static Property cacheId = new Property(1, Integer.class, "cacheid", false, "CACHEID");
        public final static Property userId = new Property(2, Long.class, "userid", false, "USERID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property origin = new Property(5, Integer.class, "origin", false, "ORIGIN");
        public final static Property picture = new Property(6, String.class, "picture", false, "PICTURE");
        public final static Property latest = new Property(7, String.class, "latest", false, "LATEST");
        public final static Property count = new Property(8, String.class, "count", false, "COUNT");
        public final static Property studioId = new Property(9, Integer.class, "studioId", false, "STUDIO_ID");
        public final static Property studioName = new Property(10, String.class, "studioName", false, "STUDIO_NAME");
        public final static Property studioPortrait = new Property(11, String.class, "studioPortrait", false, "STUDIO_PORTRAIT");
        public final static Property state = new Property(12, String.class, "state", false, "STATE");
        public final static Property type = new Property(13, String.class, "type", false, "TYPE");
    }

    /**
     * The config comes from NativeCacheDBSession, which clones it for each session before passing
     * it here.
     */
    public NativeCacheDBDao(DaoConfig config, NativeCacheDBSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that binds no id gets a new
        // row id from SQLite that is larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "'NATIVE_CACHE_DB' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CACHEID' INTEGER," + // 1: cacheId
                "'USERID' INTEGER," + // 2: userId
                "'NAME' TEXT," + // 3: name
                "'AUTHOR' TEXT," + // 4: author
                "'ORIGIN' INTEGER," + // 5: origin
                "'PICTURE' TEXT," + // 6: picture
                "'LATEST' TEXT," + // 7: latest
                "'COUNT' TEXT," + // 8: count
                "'STUDIO_ID' INTEGER," + // 9: studioId
                "'STUDIO_NAME' TEXT," + // 10: studioName
                "'STUDIO_PORTRAIT' TEXT," + // 11: studioPortrait
                "'STATE' TEXT," + // 12: state
                "'TYPE' TEXT);"); // 13: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NATIVE_CACHE_DB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NativeCacheDB entity) {
        // A compiled statement is reused for many entities. Clearing first makes a skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // SQLite bind positions start at 1, so the column with ordinal n binds at n+1, e.g. id at
        // 1 and type at 14.
        Long id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound here, and the AUTOINCREMENT key is filled in by
            // SQLite.
            stmt.bindLong(1, id);
        }
 
        Integer cacheId = entity.getCacheId();
        if (cacheId != null) {
            // The Integer is widened to long for bindLong and stored in an INTEGER column.
            stmt.bindLong(2, cacheId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        Integer origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindLong(6, origin);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(7, picture);
        }
 
        String latest = entity.getLatest();
        if (latest != null) {
            stmt.bindString(8, latest);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(9, count);
        }
 
        Integer studioId = entity.getStudioId();
        if (studioId != null) {
            stmt.bindLong(10, studioId);
        }
 
        String studioName = entity.getStudioName();
        if (studioName != null) {
            stmt.bindString(11, studioName);
        }
 
        String studioPortrait = entity.getStudioPortrait();
        if (studioPortrait != null) {
            stmt.bindString(12, studioPortrait);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(13, state);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Every column has a setter, which the in-place readEntity and updateKeyAfterInsert use to
        // write into existing instances.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in the cursor row; the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public NativeCacheDB readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL becomes null rather than whatever
        // getInt, getLong or getString return for it.
        NativeCacheDB entity = new NativeCacheDB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cacheId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // origin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latest
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // count
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // studioId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // studioName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // studioPortrait
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // state
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NativeCacheDB entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCacheId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrigin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatest(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStudioId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStudioName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStudioPortrait(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setState(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NativeCacheDB entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it makes getId and getKey return the new key
        // right after the insert; e.g. the first row in a table that never had rows gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NativeCacheDB entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


}
