/*
 * Result with MapBase's ok and reason plus one UserInfoModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.UserInfoModel;

/**
 * 用户个人数据信息映射关系
 * @ClassName: MapUserInfo
 */
public class MapUserInfo extends MapBase {

	private static final long serialVersionUID = 1L;
	public UserInfoModel data;
}
