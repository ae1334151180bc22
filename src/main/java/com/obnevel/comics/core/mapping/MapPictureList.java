/*
 * Result with MapBase's ok and reason plus a list of PictureInfo as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.PictureInfo;

import java.util.List;

/**
 * 漫画页列表映射关系
 * @ClassName: MapPictureList
 */
public class MapPictureList extends MapBase {

	private static final long serialVersionUID = 1L;
	public List<PictureInfo> data;
}
