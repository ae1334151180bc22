/*
 * MapBase response type whose data field carries a MyManagerCaobarData page.
 */
package com.obnevel.comics.my.bean.mycaobar;

import com.obnevel.comics.core.mapping.MapBase;

public class MyMannagerCaobarRes extends MapBase {

	private static final long serialVersionUID = 1L;

	public MyManagerCaobarData data;
	
}
