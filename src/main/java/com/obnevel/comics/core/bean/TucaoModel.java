/*
 * Serializable tucao record that may also stand for one still being sent. type is TYPE_NORMAL 0 or
 * TYPE_SEND 1, sendInfo carries a TucaoSendInfo, and caobar embeds the owning CaoBarModel.
 */
package com.obnevel.comics.core.bean;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

import java.io.Serializable;
import java.util.List;

public class TucaoModel implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    /**
     * The same Y and N strings as CaoBarModel's YES and NO.
     */
    public static final String NO = "N";
    
	public static final String YES = "Y";
	
	public static final int TYPE_NORMAL = 0;
	
	public static final int TYPE_SEND = 1;
	/**
	 * 0普通 1发送中
	 */
	public int type;
	
	/**
	 * Serializing this record serializes this field too, so any non-null value must be
	 * Serializable or writing fails with NotSerializableException.
	 */
	public TucaoSendInfo sendInfo;

    public int tucaoId;

    public int accountId;
    
    public String nick;
    
    public String content;

    public String createDate;
    
    public int caobarId;
    
    public List<TucaoComment> comments;
    
    public String message;
    
    public String  portraitUrl;
    
    public int commentCount;

    public String[] chartlets;
    
    public String[] mapChartlets;
    
    public String[] mapPictrues;
    
    public String[] pictures;
    
    public CaoBarModel caobar;
    public String state;
}
