/*
 * Result with MapBase's ok and reason plus one FollowModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.FollowModel;

/**
 * 通过页码获取作者漫画更新信息与漫画映射关系
 * @ClassName: MapFollow
 * @Description: 通过页码获取作者漫画更新信息与漫画映射关系
 */
public class MapFollow extends MapBase {

	private static final long serialVersionUID = 1L;
	public FollowModel data;
}
