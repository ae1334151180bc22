/*
 * Result with MapBase's ok and reason whose data is a SyncReaderData holding a count and a list of
 * items.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;

import java.util.List;

/**
 * 用户阅读记录同步映射关系
 * @ClassName: MapSyncReaderData
 */
public class MapSyncReaderData extends MapBase {

	private static final long serialVersionUID = 1L;
	public SyncReaderData data;
	
	public static class SyncReaderData{
		public int count;
		public List<SyncReaderDataItem> list;
	}
	
	/**
	 * Each item pairs a Source, in the reader field, with the ComicsDetail it belongs to.
	 */
	public static class SyncReaderDataItem{
		public Source reader;
		public ComicsDetail detail;
	}
	
}
