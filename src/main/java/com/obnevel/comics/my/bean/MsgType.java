package com.obnevel.comics.my.bean;

/*
 * 消息类型
 */

public class MsgType {
	//消息的视图type,定义成常量 

	/**第0种视图**/
	public static final int VIEWTYPE_0 = 0;
	/**第1种视图**/
	public static final int VIEWTYPE_1 = 1;
	/**第2种视图**/
	public static final int VIEWTYPE_2 = 2;
	/**第3种视图**/
	public static final int VIEWTYPE_3 = 3;

	//消息的类型type 
	
	/** 3:吐槽(tucao) **/
	public static final int MSGTYPE_TUCAO = 3;
	/**4:评论(comment)**/
	public static final int MSGTYPE_COMMENT = 4;
	/**6:申请(apply)**/
	public static final int MSGTYPE_APPLY = 6;
	/**14:消息提醒（msgprompt）**/
	public static final int MSGTYPE_MSGPROMPT = 14;
	/** 15:审核(shen) **/
	public static final int MSGTYPE_SHEN = 15;
	
	
}
