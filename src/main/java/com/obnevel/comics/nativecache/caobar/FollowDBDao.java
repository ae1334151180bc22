/*
 * Maps FollowRecord objects to the fourteen columns of the FOLLOW_DB SQLite table for greenDAO's
 * AbstractDao, which calls these hooks to create, read, insert and update rows. Reading and
 * binding follow one fixed order: Properties ordinal N is cursor column offset+N and statement
 * parameter N+1. The DDL, both readEntity methods and bindEntity must therefore stay in step. Some
 * columns travel under other accessor names: TYPE is carried by getExtra/setExtra, and
 * MAP_CHARTLETS and CHARTLETS are carried by the map chartlet path and chartlet path accessors.
 * Each field is a nullable wrapper whose null stands for SQL NULL.
 */
package com.obnevel.comics.nativecache.caobar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class FollowDBDao extends AbstractDao<FollowRecord, Long> {

	public static final String TABLENAME = "FOLLOW_DB";

    /**
     * The ordinals 0 to 13 must match the column order in createTable. STATE is a String column
     * here, whereas COMMENT_DB stores state as an INTEGER.
     */
    public static class Properties {
	 

        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property tucaoId = new Property(2, Integer.class, "tucaoId", false, "TUCAO_ID");
        public final static Property caobarId = new Property(3, Integer.class, "caobarId", false,
                        "CAOBAR_ID");
        public final static Property accountId = new Property(4, Integer.class, "accountId", false,
                        "ACCOUNT_ID");
        public final static Property nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property portraitUrl = new Property(6, String.class, "portraitUrl", false,
                        "PORTRAIT_URL");
        public final static Property createDate = new Property(7, String.class, "createDate", false,
                        "CREATE_DATE");
        public final static Property type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property commentCount = new Property(9, Integer.class, "commentCount", false,
                        "COMMENT_COUNT");
        public final static Property content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property mapChartlets = new Property(11, String.class, "mapChartlets", false,
                        "MAP_CHARTLETS");
        public final static Property chartlets = new Property(12, String.class, "chartlets", false,"CHARTLETS");
        public final static Property state = new Property(13, String.class, "state", false, "STATE");
    }

	public FollowDBDao(DaoConfig config, CacheDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// When ifNotExists is true, "IF NOT EXISTS " is inserted after CREATE TABLE, so a second
		// call on an existing table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'FOLLOW_DB' (" + 
				"'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'USERID' INTEGER," + // 1: userId
				"'TUCAO_ID' INTEGER," + // 2: tucaoId
				"'CAOBAR_ID' INTEGER," + // 3: caobarId
				"'ACCOUNT_ID' INTEGER," + // 4: accountId
				"'NICK' TEXT," + // 5: nick
				"'PORTRAIT_URL' TEXT," + // 6: portraitUrl
				"'CREATE_DATE' TEXT," + // 7: createDate
				"'TYPE' TEXT," + // 8: type
				"'COMMENT_COUNT' INTEGER," + // 9: commentCount
				"'CONTENT' TEXT," + // 10: content
				"'MAP_CHARTLETS' TEXT," + // 11: mapChartlets
				"'CHARTLETS' TEXT," + // 12: chartlets
				"'STATE' TEXT);"); // 13: state
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// When ifExists is false, dropping a table that is not there makes execSQL throw an
		// SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FOLLOW_DB'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that records of this type are treated as updatable.
		return true;
	}

	
	/**
	 * Builds a record from the columns that start at offset, which lets the entity sit anywhere in
	 * a wider joined cursor. With offset 0, nick is column 5, commentCount is column 9 and state
	 * is column 13. The isNull checks keep a NULL COMMENT_COUNT as null rather than the 0 that
	 * getInt would return.
	 */
	@Override
	public FollowRecord readEntity(Cursor cursor, int offset) {
		FollowRecord entity = new FollowRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // tucaoId
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // caobarId
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // accountId
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // portraitUrl
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // commentCount
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mapChartlets
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chartlets
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // state
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FollowRecord entity, int offset) {
		// Same layout as the constructor-based readEntity, but it overwrites every field of an
		// existing record. A NULL column clears the matching field to null.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setTucaoId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setCaobarId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPortraitUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		// The TYPE column is stored on the record through setExtra.
		entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCommentCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
		entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		// Column 11 is MAP_CHARTLETS and column 12 is CHARTLETS. Both are TEXT, so swapping the
		// two would go unnoticed at runtime.
		entity.setMapChartletPath(cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11)); 
		entity.setChartletPath(cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12));
		entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FollowRecord entity, long rowId) {
		// Runs after an insert and copies the SQLite row id into the record. A record inserted
		// with a null id therefore carries its AUTOINCREMENT value afterwards; for example, rowId
		// 42 makes getId() return 42.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(FollowRecord entity) {
		// A null entity yields a null key.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the ID column, which is at offset+0 in this layout.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, FollowRecord entity) {
		// Delegates to bindEntity, which holds the parameter-binding rules.
		bindEntity(stmt, (FollowRecord) entity);
	}

	public Long keyOf(FollowRecord entity) {
		// Gives the same result as getKey, including null for a null record.
		return entity != null ? entity.getId() : null;
	}

	protected void bindEntity(SQLiteStatement stmt, FollowRecord entity) {
		// Clears values left from the previous record on this reused statement. Fields skipped
		// below are then bound as NULL, and an unbound id lets SQLite pick a new row id on insert.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Long userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(2, userId);
		}

		Integer tucaoId = entity.getTucaoId();
		if (tucaoId != null) {
			stmt.bindLong(3, tucaoId);
		}

		Integer caobarId = entity.getCaobarId();
		if (caobarId != null) {
			stmt.bindLong(4, caobarId);
		}

		Integer accountId = entity.getAccountId();
		if (accountId != null) {
			stmt.bindLong(5, accountId);
		}

		String nick = entity.getNick();
		if (nick != null) {
			stmt.bindString(6, nick);
		}

		String portraitUrl = entity.getPortraitUrl();
		if (portraitUrl != null) {
			stmt.bindString(7, portraitUrl);
		}

		String createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindString(8, createDate);
		}

		// The TYPE column's value comes from getExtra and is bound at index 9, which is ordinal 8
		// plus one.
		String type = entity.getExtra();
		if (type != null) {
			stmt.bindString(9, type);
		}

		Integer commentCount = entity.getCommentCount();
		if (commentCount != null) {
			// The Integer count is widened to long for bindLong and lands in the INTEGER column
			// COMMENT_COUNT.
			stmt.bindLong(10, commentCount);
		}

		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(11, content);
		}

		// Map chartlets go to parameter 12 and chartlets to parameter 13, matching columns 11 and
		// 12 in readEntity.
		String mapChartlets = entity.getMapChartletPath();
		if (mapChartlets != null) {
			stmt.bindString(12, mapChartlets);
		}

		String chartlets = entity.getChartletPath();
		if (chartlets != null) {
			stmt.bindString(13, chartlets);
		}

		String state = entity.getState();
		if (state != null) {
			stmt.bindString(14, state);
		}
	}
	 
}
