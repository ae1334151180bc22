/*
 * Result with MapBase's ok and reason plus a list of TopicModel as data.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.TopicModel;

import java.util.List;

/**
 * 专题列表映射关系
 * @ClassName: MapTopic
 */
public class MapTopic extends MapBase {

	private static final long serialVersionUID = 1L;
	public List<TopicModel> data;
}
