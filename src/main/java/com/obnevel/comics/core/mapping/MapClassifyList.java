/*
 * Result with MapBase's ok and reason plus one ClasssifyListModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ClasssifyListModel;

/**
 * 漫画收藏夹详情，下载记录，阅读记录映射关系
 * @ClassName: MapClassifyList
 */
public class MapClassifyList extends MapBase {

	private static final long serialVersionUID = 1L;
	public ClasssifyListModel data;
}
