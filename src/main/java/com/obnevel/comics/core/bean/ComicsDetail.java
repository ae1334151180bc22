/*
 * Serializable comic record whose equality is decided by id alone.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class ComicsDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int id;
	
	public String name;
	
	public String cover;
	
	public String author;
	
	public String desc;
	
	public int origin;
	
	public long time;
	
	public List<Source> source;
	
	public Source readSource;
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof ComicsDetail){
			ComicsDetail t = (ComicsDetail)o;
			// Matching ids make two records equal whatever their other fields; otherwise
			// Object.equals falls back to identity.
			if(id == t.id){
				return true;
			}
		}
		return super.equals(o);
	}
}
