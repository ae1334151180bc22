/*
 * Holds the caobarId from a create-caobar response's data.
 */
package com.obnevel.comics.read.bean;

import java.io.Serializable;

public class CreateCaobarComicData implements Serializable{
	private static final long serialVersionUID = 1L;
	public long caobarId;
}
