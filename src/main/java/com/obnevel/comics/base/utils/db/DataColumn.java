package com.obnevel.comics.base.utils.db;

/**
 * One column of a table made by {@link DbTableUtils#createTable}.
 */
public class DataColumn {

	public enum DataType {
		INTEGER, TEXT
	}

	public final String name;
	public final DataType type;
	public final Object defaultValue;
	public final boolean allowNull;
	public final boolean unique;

	public DataColumn(String name, DataType type, Object defaultValue, boolean allowNull) {
		this(name, type, defaultValue, allowNull, false);
	}

	public DataColumn(String name, DataType type, Object defaultValue, boolean allowNull,
			boolean unique) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
		this.allowNull = allowNull;
		this.unique = unique;
	}
}
