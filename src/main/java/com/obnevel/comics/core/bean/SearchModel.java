package com.obnevel.comics.core.bean;

/**
 * Not Serializable. Here time is an int, unlike the long times in other beans.
 */
public class SearchModel {
	
	public int id;

	public String key;
	
	public int count;
	
	public int time;
}
