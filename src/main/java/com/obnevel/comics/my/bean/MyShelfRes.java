/*
 * Response wrapper that carries one MyShelfData object in its data field.
 */
package com.obnevel.comics.my.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class MyShelfRes extends MapBase  {

	private static final long serialVersionUID = 1L;

	public MyShelfData data;
	
}
