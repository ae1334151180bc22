/*
 * Result with MapBase's ok and reason plus one StudioModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.StudioModel;

/**
 * 作品所属工作室信息
 * @ClassName: MapComicStudio
 * @Description: 作品所属工作室信息
 */
public class MapComicStudio extends MapBase {

	private static final long serialVersionUID = 1L;
	public StudioModel data;
}
