/*
 * Serializable holder of a WeiXin user's openid, nickname, sex, province, city, country,
 * headimgurl, privilege list, unionid and language. Like MapWeiXinAuth, it does not extend
 * MapBase.
 */
package com.obnevel.comics.core.mapping;

import com.obnevel.comics.core.bean.WeiXinPrivilege;

import java.io.Serializable;
import java.util.List;

/**
 * 获取微信用户信息
 * @ClassName: MapWeiXinUserInfo
 */
public class MapWeiXinUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String openid;
	public String nickname;
	public int sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public List<WeiXinPrivilege> privilege;
	public String unionid;
	public String language;

}
