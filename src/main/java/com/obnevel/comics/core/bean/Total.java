/*
 * Serializable wrapper around a single int count.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class Total implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public int count;
}
