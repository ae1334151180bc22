package com.obnevel.manhuaserver.spider.image;

/**
 * HttpClient感知接口
 */
public interface HttpClientStrategyAware {
	/**设置HttpClient*/
	public void setHttpClientStrategy(HttpClientStrategy strategy);
}
