/*
 * Serializable holder of one caobar entry's public fields, used as the element type of
 * MyManagerCaobarData.content, and it also carries messageTotal.
 */
package com.obnevel.comics.my.bean.mycaobar;

import java.io.Serializable;

public class MyCaobarData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public long caobarId;
	public String caobarName;
	public String iconPath;
	public int followTotal;
	public int tucaoTotal;
	public String createDate;
	public String message;
	public int messageTotal;
	public String state;

}
