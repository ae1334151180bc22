/*
 * Serializable holder for one entry of MyFollowedCaobarData.content, with the same fields as
 * MyCaobarData except messageTotal.
 */
package com.obnevel.comics.my.bean.mycaobar;

import java.io.Serializable;

public class MyFollowedCaobarContent implements Serializable {

	private static final long serialVersionUID = 1L;
	public long caobarId;
	public String caobarName;
	public String iconPath;
	public int followTotal;
	public int tucaoTotal;
	public String createDate;
	public String message;
	public String state;

}
