package com.obnevel.comics.nativecache.comicsbook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the list cache database at NativeCacheDBMaster's schema version and creates its table.
 */
public abstract class SchemaOpenHelper extends SQLiteOpenHelper {

    public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, NativeCacheDBMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + NativeCacheDBMaster.SCHEMA_VERSION);
        NativeCacheDBMaster.createAllTables(db, false);
    }
}
