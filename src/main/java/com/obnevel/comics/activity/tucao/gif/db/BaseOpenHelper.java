package com.obnevel.comics.activity.tucao.gif.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the gif database at GifCacheDBMaster's schema version and creates its table.
 */
public abstract class BaseOpenHelper extends SQLiteOpenHelper {

    public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, GifCacheDBMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + GifCacheDBMaster.SCHEMA_VERSION);
        GifCacheDBMaster.createAllTables(db, false);
    }
}
