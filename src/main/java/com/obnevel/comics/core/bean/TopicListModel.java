/*
 * Serializable pair of an int count and a list of ComicsDetail entries, laid out like UpdateModel.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int count;
	
	public List<ComicsDetail> list;

}
