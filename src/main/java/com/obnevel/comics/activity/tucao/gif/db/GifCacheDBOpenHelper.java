/*
 * Opens the GIF cache database through BaseOpenHelper; on upgrade, onUpgrade drops the table and
 * calls onCreate, so cached rows are discarded rather than migrated.
 */
package com.obnevel.comics.activity.tucao.gif.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class GifCacheDBOpenHelper  extends BaseOpenHelper{
    public GifCacheDBOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory) {
        super( context, name, factory );
    }


    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        GifCacheDBMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
