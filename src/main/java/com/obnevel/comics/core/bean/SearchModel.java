/*
 * Record of a search key with an id, a count and a long time value.
 */
package com.obnevel.comics.core.bean;

/**
 * Not Serializable.
 */
public class SearchModel {
	
	public int id;

	public String key;
	
	public int count;
	
	public long time;
}
