/*
 * Response wrapper holding the list of caobar messages in its data field.
 */
package com.obnevel.comics.my.bean.caobarmsg;

import com.obnevel.comics.core.mapping.MapBase;

import java.util.List;

/*
 * 消息的返回类
 */
public class CaobarMsgRes extends MapBase {

	
	private static final long serialVersionUID = 1L;
	public List<CaobarMsgModel> data;//消息的集合列表
	
	
	
}
