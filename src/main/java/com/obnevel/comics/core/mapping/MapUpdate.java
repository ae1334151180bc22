/*
 * Result with MapBase's ok and reason plus one UpdateModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.UpdateModel;

/**
 * 用户获取更新信息
 * @ClassName: MapUpdate
 */
public class MapUpdate extends MapBase {

	private static final long serialVersionUID = 1L;
	public UpdateModel data;
}
