/*
 * Serializable page of followed caobar entries: a total count plus the list of
 * MyFollowedCaobarContent items.
 */
package com.obnevel.comics.my.bean.mycaobar;

import java.io.Serializable;
import java.util.List;

public class MyFollowedCaobarData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int total;
	public List<MyFollowedCaobarContent> content;

}
