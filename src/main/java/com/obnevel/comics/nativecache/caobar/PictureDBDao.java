/*
 * Maps PictureRecord objects to the six columns of the PICTURE_DB SQLite table for greenDAO's
 * AbstractDao. Column order is shared by the DDL, the readers and bindEntity: ordinal N is cursor
 * column offset+N and statement parameter N+1. PICTUREID is carried by the kind accessors, PICTURE
 * by the picture path, CONNECTKEY by the key and TYPE by the extra accessors. After an insert, the
 * row id is copied back into the record.
 */
package com.obnevel.comics.nativecache.caobar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PictureDBDao extends AbstractDao<PictureRecord, Long> {

	public static final String TABLENAME = "PICTURE_DB";

    public static class Properties {
	 
        /**
         * The positions 0 to 5 must match the column order in createTable; id is the only
         * primary-key property.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property pictureId = new Property(2, Integer.class, "pictureid", false,
                        "PICTUREID");
        public final static Property picture = new Property(3, String.class, "picture", false, "PICTURE");
        public final static Property connectKey = new Property(4, String.class, "connectkey", false,
                        "CONNECTKEY");
        public final static Property type = new Property(5, String.class, "type", false, "TYPE");

    }

	public PictureDBDao(DaoConfig config, CacheDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// When ifNotExists is true, "IF NOT EXISTS " is placed after CREATE TABLE, so repeated
		// calls leave an existing table untouched.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'PICTURE_DB' ("
				+ "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'USERID' INTEGER," + // 1: userId
				"'PICTUREID' INTEGER," + // 2: pictureId
				"'PICTURE' TEXT," + // 3: picture
				"'CONNECTKEY' TEXT," + // 4: connectKey
				"'TYPE' TEXT);"); // 5: type
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'PICTURE_DB'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public PictureRecord readEntity(Cursor cursor, int offset) {
		// Reads six consecutive columns starting at offset. With offset 2, id comes from column 2
		// and type from column 7. NULL columns become null fields rather than 0 or an empty
		// string.
		PictureRecord entity = new PictureRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pictureId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picture
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // connectKey
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type

		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, PictureRecord entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor
				.getLong(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null
				: cursor.getLong(offset + 1));
		// The integer PICTUREID column is stored on the record through setKind.
		entity.setKind(cursor.isNull(offset + 2) ? null
				: cursor.getInt(offset + 2));
		entity.setPicturePath(cursor.isNull(offset + 3) ? null
				: cursor.getString(offset + 3));
		entity.setKey(cursor.isNull(offset + 4) ? null
				: cursor.getString(offset + 4));
		entity.setExtra(cursor.isNull(offset + 5) ? null
				: cursor.getString(offset + 5));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(PictureRecord entity, long rowId) {
		// Copies the new row id into the record after an insert, so an id that was null before
		// insert holds the AUTOINCREMENT value afterwards.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(PictureRecord entity) {
		// A null entity yields a null key.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}

	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, PictureRecord entity) {
		bindEntity(stmt, (PictureRecord) entity);
	}

	public Long keyOf(PictureRecord entity) {
		return entity != null ? entity.getId() : null;
	}

	protected void bindEntity(SQLiteStatement stmt, PictureRecord entity) {
		// Clearing first keeps values from the previous record out of this reused statement. Any
		// null field is then sent as NULL, and a null id lets SQLite assign one on insert.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Long userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(2, userId);
		}

		Integer kind = entity.getKind();
		if (kind != null) {
			stmt.bindLong(3, kind);
		}

		String path = entity.getPicturePath();
		if (path != null) {
			stmt.bindString(4, path);
		}

		String key = entity.getKey();
		if (key != null) {
			stmt.bindString(5, key);
		}

		// The extra value is stored in the TYPE column at parameter 6.
		String type = entity.getExtra();
		if (type != null) {
			stmt.bindString(6, type);
		}
	}

}
