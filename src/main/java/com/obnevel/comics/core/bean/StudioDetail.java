/*
 * Serializable studio comic record with id, name, cover, author, description, origin code, and
 * lists of Chapter and Source entries.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class StudioDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int id;
	
	public String name;
	
	public String cover;
	
	public String author;
	
	public String desc;
	
	public int origin;
	
	public List<Chapter> chapters;
	
	public List<Source> source;
}
