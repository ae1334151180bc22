package com.obnevel.comics.base.utils.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table owner of a {@link BasicSQLiteHelper}: creates and upgrades its tables. Each one has a
 * public no-argument constructor, through which the helper makes it.
 */
public interface IDatabaseDao {

	void createDao(SQLiteDatabase database);

	void upgradeDao(SQLiteDatabase database, int oldVersion, int newVersion);
}
