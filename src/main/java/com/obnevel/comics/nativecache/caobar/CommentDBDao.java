/*
 * Maps CommentRecord objects to rows of the COMMENT_DB SQLite table through greenDAO's
 * AbstractDao, which calls the hooks defined here for queries, inserts and updates. createTable
 * and dropTable manage the schema. readEntity and readKey turn cursor rows into records, and
 * bindValues fills an insert or update statement. All of these share one column order: Properties
 * ordinal N is read from cursor column offset+N and bound at statement index N+1, so the DDL, both
 * readers and bindEntity must change together. Fields are nullable wrappers, and SQL NULL maps to
 * Java null in both directions.
 */
package com.obnevel.comics.nativecache.caobar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CommentDBDao extends AbstractDao<CommentRecord, Long> {

	public static final String TABLENAME = "COMMENT_DB";

    /**
     * Column descriptors used when building queries. The first argument is the column's position
     * and must match its place in createTable; only id is flagged as the primary key.
     */
    public static class Properties {
	 
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property userId = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property commentId = new Property(2, Integer.class, "commentId", false, "COMMENT_ID");
        public final static Property tucaoId = new Property(3, Integer.class, "tucaoId", false,
                        "TUCAO_ID");
        public final static Property accountId = new Property(4, Integer.class, "accountId", false,
                        "ACCOUNT_ID");
        public final static Property nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property createDate = new Property(6, String.class, "createDate", false,
                        "CREATE_DATE");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property state = new Property(8, Boolean.class, "state", false, "STATE"); 
        public final static Property chartlets = new Property(9, String.class, "chartlets", false, "CHARTLETS"); 
        public final static Property connectKey = new Property(10, String.class, "connectkey", false, "CONNECTKEY"); 
    }

	public CommentDBDao(DaoConfig config, CacheDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// When ifNotExists is true the statement starts "CREATE TABLE IF NOT EXISTS 'COMMENT_DB'
		// (", so running it against an existing table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "'COMMENT_DB' (" + 
				"'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'USERID' INTEGER," + // 1: userId
				"'COMMENT_ID' INTEGER," + // 2: commentId
				"'TUCAO_ID' INTEGER," + // 3: tucaoId
				"'ACCOUNT_ID' INTEGER," + // 4: accountId
				"'NICK' TEXT," + // 5: nick
				"'CREATE_DATE' TEXT," + // 6: createDate
				"'CONTENT' TEXT," + // 7: content
				"'STATE' INTEGER," + // 8: state
				"'CHARTLETS' TEXT," + // 9: chartlets
				"'CONNECTKEY' TEXT);"); // 10: connectKey
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// When ifExists is false, dropping a table that is not there makes execSQL throw an
		// SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_DB'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that records of this type are treated as updatable.
		return true;
	}

	/**
	 * Builds a new record from the columns that start at offset, so the same code works when these
	 * columns follow another entity's in a joined cursor. For example, with offset 3, id comes
	 * from column 3 and connectKey from column 13. Each column is checked with isNull first
	 * because getLong and getInt would turn NULL into 0. STATE becomes true for any nonzero value.
	 */
	@Override
	public CommentRecord readEntity(Cursor cursor, int offset) {
		CommentRecord entity = new CommentRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // commentId
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tucaoId
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // accountId
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createDate
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // state
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chartlets
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // connectKey
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, CommentRecord entity, int offset) {
		// Refills an existing record in place, using the same layout as the constructor-based
		// readEntity. setFlag receives STATE, setMapChartletPath receives CHARTLETS and setKey
		// receives CONNECTKEY.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setTucaoId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCreateDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setFlag(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setMapChartletPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(CommentRecord entity, long rowId) {
		// Runs after an insert and writes the SQLite row id back into the record. A record
		// inserted with a null id therefore gets its AUTOINCREMENT value; for example, rowId 42
		// makes getId() return 42.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(CommentRecord entity) {
		// A null entity has no key, so null is returned.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
		
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// ID is always the first column in this layout, so only offset+0 is read.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CommentRecord entity) {
		// Delegates to bindEntity, which holds the parameter-binding rules.
		bindEntity(stmt, (CommentRecord) entity);
	}

	public Long keyOf(CommentRecord entity) {
		return entity != null ? entity.getId() : null;
	}

	protected void bindEntity(SQLiteStatement stmt, CommentRecord entity) {
		// The statement is reused across records, so old bindings are cleared first. Any field
		// left unbound below is then NULL, and a null id lets SQLite assign a new one on insert.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Long userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(2, userId);
		}

		Integer commentId = entity.getCommentId();
		if (commentId != null) {
			stmt.bindLong(3, commentId);
		}

		Integer tucaoId = entity.getTucaoId();
		if (tucaoId != null) {
			stmt.bindLong(4, tucaoId);
		}

		Integer accountId = entity.getAccountId();
		if (accountId != null) {
			stmt.bindLong(5, accountId);
		}

		String nick = entity.getNick();
		if (nick != null) {
			stmt.bindString(6, nick);
		}

		String createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindString(7, createDate);
		}

		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(8, content);
		}

		Boolean flag = entity.getFlag();
		if (flag != null) {
			// The flag is stored as 1 or 0 in STATE, matching the getShort(...) != 0 check when it
			// is read.
			stmt.bindLong(9, flag ? 1l: 0l);
		}

		String mapChartletPath = entity.getMapChartletPath();
		if (mapChartletPath != null) {
			stmt.bindString(10, mapChartletPath);
		}

		String key = entity.getKey();
		if (key != null) {
			stmt.bindString(11, key);
		}
	}
}
