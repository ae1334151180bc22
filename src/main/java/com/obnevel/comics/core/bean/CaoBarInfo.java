package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable album detail. state and isFollow hold "Y" or "N" strings, not booleans, per the
 * field comments.
 */
public class CaoBarInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String state;//数据状态（Y：有效、N：无效）
	public int accountId;//发起人账号id
	public String iconPath;//背景图路径
	public int origin;// 来源标识
	public int roleId;//剧版权方id
	public long manhuaId;//漫画原始id
	public String createDate;//创建日期
	public int caobarId;//专辑id
	public long tucaoTotal;//吐槽数
	public String isFollow;//是否已经关注（Y：是、N：否）
	public long followTotal;//专辑热度
	public String caobarName;//专辑名
	public List<TucaoModel> tucaoList;//吐槽列表
	public List<FollowedInfo> accountList;//热门关注用户
	
	

}
