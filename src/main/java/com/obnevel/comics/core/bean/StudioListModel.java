/*
 * Serializable list entry combining studio fields (id, name, portrait, background) with comic
 * fields: name, cover, author, desc, origin, latest and a Source list.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class StudioListModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int id;
	
	public int studioId;
	
	public String studioName;
	
	public String studioPortrait;
	
	public String studioBackground;
	
	public String name;
	
	public String cover;
	
	public String author;
	
	public String desc;
	
	public int origin;
	
	public String latest;
	
	public List<Source> source;

}
