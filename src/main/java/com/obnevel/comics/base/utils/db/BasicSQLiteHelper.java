package com.obnevel.comics.base.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

/**
 * A database whose tables belong to the DAOs that {@link #getTableDaoClass()} names; the DAOs
 * read and write through it, from any thread.
 */
public abstract class BasicSQLiteHelper extends SQLiteOpenHelper {

	public BasicSQLiteHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	protected abstract HashSet<Class<? extends IDatabaseDao>> getTableDaoClass();

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<? extends IDatabaseDao> daoClass : getTableDaoClass()) {
			newDao(daoClass).createDao(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<? extends IDatabaseDao> daoClass : getTableDaoClass()) {
			newDao(daoClass).upgradeDao(db, oldVersion, newVersion);
		}
	}

	private static IDatabaseDao newDao(Class<? extends IDatabaseDao> daoClass) {
		try {
			return daoClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create " + daoClass.getName(), e);
		}
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/** The table may be a join, such as "a x left join b y on x.id=y.id". */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}
}
