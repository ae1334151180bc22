/*
 * Result with MapBase's ok and reason plus a list of Chapter as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.Chapter;

import java.util.List;

/**
 * 漫画章节列表映射关系
 * @ClassName: MapComicChapter
 */
public class MapComicChapter extends MapBase {

	private static final long serialVersionUID = 1L;
	public List<Chapter> data;
}
