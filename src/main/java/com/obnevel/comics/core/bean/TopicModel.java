/*
 * Serializable topic record with an int id, a name and a picture string.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class TopicModel implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int id;

	public String name;
	
	public String picture;

}
