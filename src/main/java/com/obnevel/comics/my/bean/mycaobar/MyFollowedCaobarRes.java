/*
 * MapBase response type whose data field carries a MyFollowedCaobarData page.
 */
package com.obnevel.comics.my.bean.mycaobar;

import com.obnevel.comics.core.mapping.MapBase;

public class MyFollowedCaobarRes extends MapBase {

	private static final long serialVersionUID = 1L;

	public MyFollowedCaobarData data;
}
