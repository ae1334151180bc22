/*
 * Result with MapBase's ok and reason plus one FollowedInfo as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.FollowedInfo;

/**
 * 关注结果映射关系
 * @ClassName: MapFollowResult
 */
public class MapFollowResult extends MapBase {

	private static final long serialVersionUID = 1L;
	public FollowedInfo data;
}
