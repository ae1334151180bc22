/*
 * Result with MapBase's ok and reason plus one ComicsDetail as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ComicsDetail;

/**
 * 漫画作品详情映射关系
 * @ClassName: MapComicDetail
 */
public class MapComicDetail extends MapBase {

	private static final long serialVersionUID = 1L;
	public ComicsDetail data;
}
