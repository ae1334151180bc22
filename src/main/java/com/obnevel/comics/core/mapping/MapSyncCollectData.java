/*
 * Result with MapBase's ok and reason whose data is a SyncCollectData holding a count and a list
 * of ComicsDetail.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ComicsDetail;

import java.util.List;

/**
 * 用户收藏夹同步映射关系
 * @ClassName: MapSyncCollectData
 */
public class MapSyncCollectData extends MapBase {

	private static final long serialVersionUID = 1L;
	public SyncCollectData data;
	
	public static class SyncCollectData{
		public int count;
		public List<ComicsDetail> list;
	}
	
}
