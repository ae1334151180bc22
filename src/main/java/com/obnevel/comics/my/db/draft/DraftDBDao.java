/*
 * Maps DraftDBItem objects to and from rows of the DRAFT_DB table for the greenDAO AbstractDao
 * base class. Each Properties entry pairs a column with its ordinal k. The read methods take
 * column k from cursor position offset+k, and bindEntity writes it to statement parameter k+1, so
 * all three must follow one column order. The untyped overrides only cast and delegate to the
 * typed helpers. The key is the nullable Long id stored in the _ID column.
 */
package com.obnevel.comics.my.db.draft;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DRAFT_DB.
 */
public class DraftDBDao extends AbstractDao {

    public static final String TABLENAME = "DRAFT_DB";

    /**
     * Arguments are ordinal, Java type, property name, primary-key flag and column name; only id
     * is flagged as primary key, and ordinals 0 to 8 are the positions every read and bind in this
     * class relies on.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property userId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property sendState = new Property(2, Integer.class, "sendState", false, "SEND_STATE");
        public final static Property userIcon = new Property(3, String.class, "userIcon", false, "USER_ICON");
        public final static Property userName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property timeOrState = new Property(5, String.class, "timeOrState", false, "TIME_OR_STATE");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property gifPath = new Property(7, String.class, "gifPath", false, "GIF_PATH");
        public final static Property picturePath = new Property(8, String.class, "picturePath", false, "PICTURE_PATH");
    }

    public DraftDBDao(DaoConfig config) {
		super(config);
	}
    
    /**
     * Reads the key from the first column of the entity block, giving null for a NULL column
     * rather than 0.
     */
    public Long readLongKey(Cursor cursor, int offset){
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * Returns null both for a null entity and for an entity whose id has not been set yet.
	 */
	public Long getIdKey(DraftDBItem draftDBItem) {
		return draftDBItem != null ? draftDBItem.getId() : null;
	}
    
    /**
     * Writes the new row id back into the entity so getKey returns it afterwards; for example
     * rowId 42 leaves entity.getId() equal to 42 and returns 42.
     */
    protected Long updateIdAfterInsert(DraftDBItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Column k is read at offset+k, so the argument order here must match DraftDBDao.Properties
     * ordinals 0 to 8. A nonzero offset lets the item be read from a wider joined row.
     */
    public DraftDBItem readDraftItem(Cursor cursor, int offset){
		DraftDBItem entity = new DraftDBItem( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idLong
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sendState
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userIcon
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeOrState
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gifPath
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // picturePath
		);
		return entity;
	}
    
    /**
     * Refills an existing item in place from the same column layout readDraftItem uses; a NULL
     * column sets the matching field to null instead of leaving the old value.
     */
    public void readEntityFields(Cursor cursor, DraftDBItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // idLong
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // userId
    	entity.setSendState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2)); // sendState
		entity.setUserIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // userIcon 
		entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // userName
		entity.setTimeOrState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // timeOrState
		entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // content
		entity.setGifPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // gifPath
		entity.setPicturePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // picturePath
    }

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
		return readDraftItem(cursor, offset);
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
    	readEntityFields(cursor, (DraftDBItem) entity, offset);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
    	bindEntity(stmt, (DraftDBItem) entity);
    }

	/**
	 * Statement parameters are 1-based, so column ordinal k goes to parameter k+1. clearBindings
	 * runs first because greenDAO reuses compiled statements: a null field then stays unbound and
	 * is written as NULL instead of keeping the previous entity's value. For example, an item with
	 * only content set binds parameter 7 and leaves 1 to 6, 8 and 9 NULL.
	 */
	protected void bindEntity(SQLiteStatement stmt, DraftDBItem entity) {
		stmt.clearBindings();
	    Long id = entity.getId();
		if(id != null) {
	        stmt.bindLong(1, id);
		}
		
		Long userId = entity.getUserId();
		if (null != userId) {
			stmt.bindLong(2, userId);
		}
		
		Integer sendState = entity.getSendState();
		if(sendState != null){
			// sendState is widened from Integer to long because SQLiteStatement has no int binder.
			stmt.bindLong(3, sendState);
		}
		
		String userIcon = entity.getUserIcon();
		if(userIcon != null){
			stmt.bindString(4, userIcon);
		}
		
		String userName = entity.getUserName();
		if(userName != null){
			stmt.bindString(5, userName);
		}
		 
		String timeOrState = entity.getTimeOrState();
		if(timeOrState != null){
			stmt.bindString(6, timeOrState);
		}
		 
		String content = entity.getContent();
		if(content != null){
			stmt.bindString(7, content);
		}
		 
		String gifPath = entity.getGifPath();
		if(gifPath != null){
			stmt.bindString(8, gifPath);
		}
		 
		String picturePath = entity.getPicturePath();
		if(picturePath != null){
			stmt.bindString(9, picturePath);
		}
	}
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
    	return getIdKey((DraftDBItem) entity);
    }
    
    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
    	return readLongKey(cursor, offset);
    }
    
    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
    	return updateIdAfterInsert((DraftDBItem) entity, rowId);
    }

}
