/*
 * Serializable pair of an int total and a list of CaoBarModel entries.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class CaoBarDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int total;
	
	public List<CaoBarModel> content;
	
}
