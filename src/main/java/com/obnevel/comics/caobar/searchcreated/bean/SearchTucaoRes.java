/*
 * Extends MapBase with one SearchTucoResult payload, held in data.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class SearchTucaoRes extends MapBase{

	private static final long serialVersionUID = 1L;
	
	public SearchTucoResult data;
	
}
