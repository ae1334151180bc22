/*
 * Maps GifCacheEntity objects to the GIF_CACHE_DB table through greenDAO: column 0 is the
 * auto-incrementing ID key and column 1 is PATH. GifCacheDBMaster calls the static createTable and
 * dropTable, while bindValues, readEntity, readKey and updateKeyAfterInsert are the callbacks
 * greenDAO uses when writing and reading rows.
 */
package com.obnevel.comics.activity.tucao.gif.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** GIF 缓存表 dao
 * @class GifCacheDBDao
 */
public class GifCacheDBDao extends AbstractDao<GifCacheEntity, Long> {

    public static final String TABLENAME = "GIF_CACHE_DB";

    /**
     * Ordinals match the cursor offsets and statement columns below; GifDBManager builds its
     * queries from these properties.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public final static Property pathProperty = new Property(1, String.class, "path", false, "PATH");
    };


    public GifCacheDBDao(DaoConfig config, GifCacheDBSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'GIF_CACHE_DB'
        // (...), so running it on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GIF_CACHE_DB' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PATH' TEXT);"); // 1: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GIF_CACHE_DB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GifCacheEntity entity) {
        // Bindings are cleared because greenDAO reuses the statement; leaving a null id unbound
        // inserts NULL for ID, which SQLite replaces with a new key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
    }




    /** @inheritdoc */
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this entity's columns start later in a wider cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    public Long getKey(GifCacheEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    public GifCacheEntity readEntity(Cursor cursor, int offset) {
        return new GifCacheEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );

    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GifCacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GifCacheEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a freshly inserted entity knows
        // its key.
        entity.setId(rowId);
        return rowId;
    }
}
