/*
 * Holds the caobarId carried in an is-exist caobar response.
 */
package com.obnevel.comics.read.bean;

import java.io.Serializable;

public class IsExitCaobarComicData implements Serializable{
	private static final long serialVersionUID = 1L;
	public long caobarId;
	


}
