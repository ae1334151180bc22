package com.obnevel.comics.base.utils.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Creates and drops the tables of the DAOs. Each table gets an "_id" key besides its columns.
 */
public class DbTableUtils {

	public static void createTable(SQLiteDatabase db, String table, List<DataColumn> columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
				.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (DataColumn column : columns) {
			sql.append(", ").append(column.name).append(' ').append(column.type.name());
			// a column whose default is null must take null
			if (column.defaultValue != null) {
				if (!column.allowNull) {
					sql.append(" NOT NULL");
				}
				sql.append(" DEFAULT ").append(column.defaultValue instanceof Number ? column.defaultValue
						: DatabaseUtils.sqlEscapeString(column.defaultValue.toString()));
			}
			if (column.unique) {
				sql.append(" UNIQUE");
			}
		}
		db.execSQL(sql.append(')').toString());
	}

	public static void dropTable(SQLiteDatabase db, String table) {
		db.execSQL("DROP TABLE IF EXISTS " + table);
	}
}
