/*
 * Plain, non-serializable holder for a single privilege string.
 */
package com.obnevel.comics.core.bean;

public class WeiXinPrivilege {
	public String privilege;
}
