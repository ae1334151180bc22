/*
 * Serializable result pairing a numeric stateCode with a content string; the public constants give
 * names to the codes 200, 201 and 501 through 503.
 */
package com.obnevel.comics.my.view.mycaobar.manager.bean;

import java.io.Serializable;

/**
 *返回的结果集实体类
 *
 */
public class ResultModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int BECOME_MANAGER_CODE = 201;   // 申请管理员成功状态码
	public static final int NORMAL_CODE = 200;   // 申请管理员打回状态码
	public static final int UNAVAILABLE_FULL_CODE = 501;   // 管理员达上限状态码
	public static final int BAR_OWNER_CODE = 502;   // 本吧业主状态码
	public static final int APPLY_CANCLE_CODE = 503;   // 申请撤销状态码
	public int stateCode;	 // 状态码
	public String content;   // 内容

}
