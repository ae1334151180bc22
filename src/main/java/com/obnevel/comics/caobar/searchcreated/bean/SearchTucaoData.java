/*
 * Serializable record for one tucao search hit: bar, tucao and account ids, text, picture and
 * chartlet URL arrays, author and target nicknames, and an int type that matches TYPE_TUCAO or
 * TYPE_HAS_REPLAY.
 */
package com.obnevel.comics.caobar.searchcreated.bean;

import java.io.Serializable;

public class SearchTucaoData  implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final int TYPE_TUCAO = 3;
	
	public static final int TYPE_HAS_REPLAY = 4;//有回复
	
	public long caobarId;
	
	public long tucaoId;
	
	public long accountId;
	
	public String content;
	
	public String createDate;
	
	/** 吐槽图片信息*/
	public String[]mapPictrues;//地图url
	
	public String[]pictures;//正常url
	
	public String[]mapChartlets;//小图标表情
	
	public String[]chartlets;//原图表情
	
	public String portraitUrl;
	
	public String nick;
	
	public String toNick;
	
	public int type;//3:吐槽 4：回复
}
