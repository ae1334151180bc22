/*
 * Handles any schema version change by dropping every cache table and rebuilding it through
 * onCreate, so all cached rows are lost on upgrade.
 */
package com.obnevel.comics.nativecache.caobar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Drops and recreates all tables on upgrade.
 */
public class CacheOpenHelper extends AbstractCacheOpenHelper {

    public CacheOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory) {
        super(context, dbName, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Passing true lets the drop pass over tables that are absent. onCreate must follow, or
        // the database would be left with no tables.
        CacheDaoMaster.dropAllTables(sqliteDatabase, true);
        onCreate(sqliteDatabase);
    }
}
