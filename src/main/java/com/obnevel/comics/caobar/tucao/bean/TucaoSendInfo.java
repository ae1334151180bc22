/*
 * One outgoing send: text, GIF and picture lists, creation time, caobarId and a state holding one
 * of the three STATE_ values.
 */
package com.obnevel.comics.caobar.tucao.bean;

import com.obnevel.comics.core.bean.PictureInfo;

import java.util.List;

public class TucaoSendInfo {
	
	public static int STATE_SENDING = 0;
	public static int STATE_SEND_FAIL = 1;
	public static int STATE_SEND_SUC = 2;
	public String content;
	public List<PictureInfo>  giflist ;
	public List<PictureInfo>  picturelist ;
	public long createTime;
	public int caobarId;
	public int state;
}
