/*
 * Result with MapBase's ok and reason plus one CaoBarDetail as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.CaoBarDetail;

/**
 * 漫画关联帖子映射关系
 * @ClassName: MapCaoBar
 */
public class MapCaoBar extends MapBase {

	private static final long serialVersionUID = 1L;
	public CaoBarDetail data;
}
