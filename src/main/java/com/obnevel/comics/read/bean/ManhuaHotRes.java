/*
 * MapBase response for addHot; data holds the hot value.
 */
package com.obnevel.comics.read.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class ManhuaHotRes extends MapBase {
	private static final long serialVersionUID = 1L;
	/**
	 * 请求返回体
	 */
	public ManhuaHotData data;
}
