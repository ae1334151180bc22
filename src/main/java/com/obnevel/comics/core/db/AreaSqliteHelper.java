/*
 * Supplies one shared SQLiteOpenHelper for the database named Area, version 1, built on the first
 * getInstance call and reused after. onCreate and onUpgrade are empty, so this helper creates and
 * migrates no tables itself.
 */
package com.obnevel.comics.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaSqliteHelper extends SQLiteOpenHelper {
    
	// value for db init
    private static final String DATABASE_NAME = "Area";
    private static final int DATABASE_VERSION = 1;
    
    public static final String PROVINCE_NAME = "province";
    public static final String CITY_NAME = "city";
    
    private static AreaSqliteHelper sInstance;
    
    /**
     * Instance of the db
     */
    public static synchronized AreaSqliteHelper getInstance(Context context) {
    	
        // Later calls ignore their context and return the helper built from the first one;
        // synchronized keeps two threads from building two.
        if (sInstance == null) {
        	sInstance = new AreaSqliteHelper(context, DATABASE_NAME, null,
                    DATABASE_VERSION);
        }

        return sInstance;
    }
    
    public AreaSqliteHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    
}
