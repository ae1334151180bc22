/*
 * Pairs an int hot value with the long manhuaId.
 */
package com.obnevel.comics.read.bean;

import java.io.Serializable;

public class ManhuaHotData implements Serializable {
	public int hot;
	public long manhuaId;

}
