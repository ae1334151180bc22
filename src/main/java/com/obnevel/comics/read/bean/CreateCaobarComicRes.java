/*
 * MapBase response whose data holds the new caobarId.
 */
package com.obnevel.comics.read.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class CreateCaobarComicRes extends MapBase {
	private static final long serialVersionUID = 1L;
	
	public CreateCaobarComicData data;

}
