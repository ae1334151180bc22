/*
 * Base holder with an ok flag and a reason text. The Map subclasses here add a typed data field.
 */
package com.obnevel.comics.core.mapping;

import java.io.Serializable;

/**
 * 映射关系基类
 * @ClassName: MapBase
 */
public class MapBase implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public boolean ok;
	public String reason;

	@Override
	public String toString() {
		return "MapBase [ok=" + ok + ", reason=" + reason + "]";
	}

}
