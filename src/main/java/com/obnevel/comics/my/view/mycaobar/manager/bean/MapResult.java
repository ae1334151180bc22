/*
 * Response wrapper extending MapBase whose data field carries a single ResultModel.
 */
package com.obnevel.comics.my.view.mycaobar.manager.bean;

import com.obnevel.comics.core.mapping.MapBase;

/**
 *业主处理回复信息实体类
 *
 */

public class MapResult extends MapBase {

	private static final long serialVersionUID = 1L;

	//返回的结果集
	public ResultModel data;
}
