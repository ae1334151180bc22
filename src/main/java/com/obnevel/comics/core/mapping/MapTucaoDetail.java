/*
 * Result with MapBase's ok and reason plus one TucaoModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.TucaoModel;

/**
 * 漫画吐槽详情映射关系
 * @ClassName: MapTucaoDetail
 */
public class MapTucaoDetail extends MapBase {

	private static final long serialVersionUID = 1L;
	public TucaoModel data;

}
