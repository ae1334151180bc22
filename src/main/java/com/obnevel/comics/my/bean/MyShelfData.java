/*
 * Plain serializable holder of the user's shelf totals: followed comics, history, messages, tucao
 * posts and followed caobars.
 */
package com.obnevel.comics.my.bean;

import java.io.Serializable;

public class MyShelfData implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**追漫*/
	public int collectTotal;
	/**履历*/
	public int historyTotal;
	
	/**全部消息数**/
	public int messageTotal;
	
	/**吐槽总数*/
	public int tucaoTotal;
	
	/**关注的小草吧数量*/
	public int caobarTotal; //关注的小草吧
	
}
