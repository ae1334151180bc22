/*
 * Serializable album record whose public fields are filled from outside. Two helpers read it: one
 * checks for a positive manhuaId, the other checks origin against the constants 2 and 4.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class CaoBarModel implements Serializable{
    
	private static final long serialVersionUID = 1L;

	public static final int ORIGIN_HANHUAZHU = 2;
	
	public static final int ORIGIN_GUOMAN = 4;
	
	public static final String NO = "N";
	
	public static final String YES = "Y";
	

    public int tucaoTotal;//专辑吐槽数
    
    public int followTotal;//专辑关注数
    
	public String state; // d表示已删除
    
    public String caobarName;//专辑名称
    
    public String createDate;
    
    public String iconPath;//专辑icon
    
    public int caobarId;
    
    public String message;
    
    public int origin; //来源标识
    
    public int roleId;//剧版权id 来源标识=韩漫猪,值为韩漫猪cpid 来源标识=果漫社,值为果漫社mangaId
    
    public long manhuaId;//对应果漫或者韩漫猪的索引id
    
    public String isFollow; //是否已经关注(Y,N)
    
    /**
     * Zero or negative ids count as absent, so a default-initialised record returns false.
     */
    public boolean hasManhuaId(){
    	return manhuaId>0;
    }
    
    public boolean isGuoManHanhuazhu(){
    	// True only for origin 2 or 4; any other value, including the default 0, gives false.
    	return ORIGIN_HANHUAZHU == origin 
    		|| ORIGIN_GUOMAN == origin;
    }
    
}
