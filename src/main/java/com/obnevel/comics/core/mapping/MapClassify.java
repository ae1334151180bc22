/*
 * Result with MapBase's ok and reason plus a list of ClassifyModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ClassifyModel;

import java.util.List;

/**
 * 用户收藏夹映射关系
 * @ClassName: MapClassify
 */
public class MapClassify extends MapBase {

	private static final long serialVersionUID = 1L;
	public List<ClassifyModel> data;
}
