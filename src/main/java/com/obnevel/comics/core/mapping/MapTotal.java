/*
 * Result with MapBase's ok and reason plus one Total as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.Total;

/**
 * 数据信息统计
 * @ClassName: MapTotal
 */
public class MapTotal extends MapBase {

	private static final long serialVersionUID = 1L;
	public Total data;
}
