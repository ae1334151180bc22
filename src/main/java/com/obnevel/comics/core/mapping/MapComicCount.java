/*
 * Result with MapBase's ok and reason plus one int data value.
 */
package com.obnevel.comics.core.mapping;

/**
 * 漫画点击数映射关系
 * @ClassName: MapComicCount
 */
public class MapComicCount extends MapBase {

	private static final long serialVersionUID = 1L;
	public int data;
}
