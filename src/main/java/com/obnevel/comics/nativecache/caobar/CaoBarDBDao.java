package com.obnevel.comics.nativecache.caobar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps CaoBarRecord objects to CAOBAR_DB. A column's position in createTable, its Properties
 * ordinal, its cursor offset in readEntity and its bind index (position plus one) agree.
 */
public class CaoBarDBDao extends AbstractDao<CaoBarRecord, Long> {

    public static final String TABLENAME = "CAOBAR_DB";

    /**
     * Column descriptors for CAOBAR_DB, used when building queries.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userId", false, "USERID");
        public final static Property caobarId = new Property(2, Integer.class, "caobarId", false, "CAOBAR_ID");
        public final static Property caobarName = new Property(3, String.class, "caobarName", false, "CAOBAR_NAME");
        public final static Property iconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
        public final static Property followTotal = new Property(5, String.class, "followTotal", false, "FOLLOW_TOTAL");
        public final static Property tucaoTotal = new Property(6, String.class, "tucaoTotal", false, "TUCAO_TOTAL");
        public final static Property connectKey = new Property(7, String.class, "connectKey", false, "CONNECTKEY");
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property message = new Property(9, String.class, "message", false, "MESSAGE");
        public final static Property state = new Property(10, String.class, "state", false, "STATE");
    }

    public CaoBarDBDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CAOBAR_DB' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'USERID' INTEGER," + // 1: userId
                "'CAOBAR_ID' INTEGER," + // 2: caobarId
                "'CAOBAR_NAME' TEXT," + // 3: caobarName
                "'ICON_PATH' TEXT," + // 4: iconPath
                "'FOLLOW_TOTAL' TEXT," + // 5: followTotal
                "'TUCAO_TOTAL' TEXT," + // 6: tucaoTotal
                "'CONNECTKEY' TEXT," + // 7: connectKey
                "'TYPE' TEXT," + // 8: type
                "'MESSAGE' TEXT," + // 9: message
                "'STATE' TEXT);"); // 10: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CAOBAR_DB'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CaoBarRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Integer caobarId = entity.getCaobarId();
        if (caobarId != null) {
            stmt.bindLong(3, caobarId);
        }

        String caobarName = entity.getCaobarName();
        if (caobarName != null) {
            stmt.bindString(4, caobarName);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }

        String followTotal = entity.getFollowTotal();
        if (followTotal != null) {
            stmt.bindString(6, followTotal);
        }

        String tucaoTotal = entity.getTucaoTotal();
        if (tucaoTotal != null) {
            stmt.bindString(7, tucaoTotal);
        }

        String connectKey = entity.getKey();
        if (connectKey != null) {
            stmt.bindString(8, connectKey);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CaoBarRecord readEntity(Cursor cursor, int offset) {
        CaoBarRecord entity = new CaoBarRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaoBarRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCaobarId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCaobarName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowTotal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTucaoTotal(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(CaoBarRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaoBarRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
