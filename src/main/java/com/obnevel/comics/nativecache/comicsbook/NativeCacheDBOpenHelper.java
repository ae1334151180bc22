/*
 * Opens the cache database through SchemaOpenHelper and, on an upgrade, throws away the stored
 * rows by dropping the table before calling onCreate on the same database.
 */
package com.obnevel.comics.nativecache.comicsbook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class NativeCacheDBOpenHelper extends SchemaOpenHelper
{
    public NativeCacheDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory)
    {
        super(context, name, cursorFactory);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // With ifExists true the drop does not fail when the table is absent; all cached rows are
        // lost at this point.
        NativeCacheDBMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
