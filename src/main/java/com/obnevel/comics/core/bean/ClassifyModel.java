/*
 * Serializable category record with an int id, a name, a count kept as a String, and a picture
 * string.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class ClassifyModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int id;

	public String name;
	
	public String count;
	
	public String picture;
}
