/*
 * Result with MapBase's ok and reason plus one TopicListModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.TopicListModel;

/**
 * 专题详情页映射关系
 * @ClassName: MapTopicList
 */
public class MapTopicList extends MapBase {

	private static final long serialVersionUID = 1L;

	public TopicListModel data;

}
