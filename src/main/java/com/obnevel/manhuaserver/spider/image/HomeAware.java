package com.obnevel.manhuaserver.spider.image;

/**
 * Home 感知接口
 */
public interface HomeAware {
	/**设置服务器home地址*/
	public void setHome(String home);
}
