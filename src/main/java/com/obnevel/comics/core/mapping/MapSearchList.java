/*
 * Result with MapBase's ok and reason whose data is a SearchData holding a count and a list of
 * ComicsDetail.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ComicsDetail;

import java.util.List;

/**
 * 搜索返回映射关系
 * @ClassName: MapSearchList
 */
public class MapSearchList extends MapBase {

	private static final long serialVersionUID = 1L;
	public SearchData data;
	
	public static class SearchData{
		public int count;
		public List<ComicsDetail> list;
	}
	
}
