/*
 * Result with MapBase's ok and reason plus one StudioDetail as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.StudioDetail;

/**
 * 工作室详情
 * @ClassName: MapStudioDetail
 */
public class MapStudioDetail extends MapBase {

	private static final long serialVersionUID = 1L;
	public StudioDetail data;
}
