/*
 * Serializable holder pairing a message list with a total count; CaobarHandleMsgRes carries it as
 * its data field.
 */
package com.obnevel.comics.my.view.mycaobar.manager.bean;

import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;

import java.io.Serializable;
import java.util.List;

/**
 * 管理员申请处理信息实体列表
 */
public class CaobarHandleMsgData implements Serializable {

	private static final long serialVersionUID = 1L;
	public int total;  // 总消息条数
	public List<CaobarMsgModel> content;  // 消息数据

}
