/*
 * Result with MapBase's ok and reason plus one CaoBarInfo as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.CaoBarInfo;

/**
 * 帖子详情映射关系
 * @ClassName: MapCaoBarDetail
 */
public class MapCaoBarDetail extends MapBase {

	private static final long serialVersionUID = 1L;
	public CaoBarInfo data;
}
