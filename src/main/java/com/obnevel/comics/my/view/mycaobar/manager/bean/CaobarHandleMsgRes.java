/*
 * Response wrapper extending MapBase whose data field carries one CaobarHandleMsgData page.
 */
package com.obnevel.comics.my.view.mycaobar.manager.bean;

import com.obnevel.comics.core.mapping.MapBase;

/**
 * 管理员申请处理信息实体类总包
 */
public class CaobarHandleMsgRes extends MapBase {

	private static final long serialVersionUID = 1L;
	public CaobarHandleMsgData data;
}
