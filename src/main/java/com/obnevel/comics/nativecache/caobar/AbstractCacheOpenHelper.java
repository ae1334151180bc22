/*
 * Opens the cache SQLite database at schema version 1 and builds the four cache tables through
 * CacheDaoMaster when the file is first created. Subclasses must supply onUpgrade.
 */
package com.obnevel.comics.nativecache.caobar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class AbstractCacheOpenHelper extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public AbstractCacheOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory) {
        // SQLiteOpenHelper compares this version with the one stored in the file to choose between
        // onCreate and onUpgrade.
        super(context, dbName, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        CacheDaoMaster.createAllTables(sqliteDatabase, false);
    }
}
