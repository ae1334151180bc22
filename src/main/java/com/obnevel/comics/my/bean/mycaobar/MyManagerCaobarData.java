/*
 * Serializable page holding a total count and a list of MyCaobarData entries.
 */
package com.obnevel.comics.my.bean.mycaobar;

import java.io.Serializable;
import java.util.List;

public class MyManagerCaobarData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int total;
	public List<MyCaobarData> content;
}
