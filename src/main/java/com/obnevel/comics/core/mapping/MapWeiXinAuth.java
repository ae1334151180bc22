/*
 * Serializable holder of WeiXin access and refresh tokens, expires_in, openid and scope. It does
 * not extend MapBase, so it has no ok or reason.
 */
package com.obnevel.comics.core.mapping;

import java.io.Serializable;

/**
 * 获取微信授权信息
 * @ClassName: MapWeiXinAuth
 */
public class MapWeiXinAuth implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String access_token;
	public long expires_in;
	public String refresh_token;
	public String openid;
	public String scope;

}
