/*
 * Result with MapBase's ok and reason plus one TucaoComment as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.TucaoComment;

/**
 * 漫画吐槽列表映射关系
 * @ClassName: MapTucaoComment
 */
public class MapTucaoComment extends MapBase {

	private static final long serialVersionUID = 1L;
	public TucaoComment data;
}
