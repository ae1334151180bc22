/*
 * Response that adds one PictureData to the ok and reason fields inherited from MapBase; toString
 * prints all three.
 */
package com.obnevel.comics.caobar.tucao.bean;

import com.obnevel.comics.core.mapping.MapBase;

public class PictureResponse extends MapBase{
	private static final long serialVersionUID = 1L;
	public PictureData data;
	@Override
	public String toString() {
		return "PictureResponse [data=" + data + ", ok=" + ok + ", reason="
				+ reason + "]";
	}
	
	
}
