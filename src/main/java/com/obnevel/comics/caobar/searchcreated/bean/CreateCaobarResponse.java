/*
 * Extends MapBase with one CreateCaobarData payload, held in data.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class CreateCaobarResponse extends MapBase{
	
	private static final long serialVersionUID = 1L;
	
	public CreateCaobarData data;
}
