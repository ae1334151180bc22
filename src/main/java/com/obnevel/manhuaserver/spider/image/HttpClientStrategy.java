package com.obnevel.manhuaserver.spider.image;

import org.apache.http.client.HttpClient;

/**
 * HttpClient 获取策略
 */
public interface HttpClientStrategy {
	public HttpClient buildHttpClient();
	public void cloaseHttpClient(HttpClient httpClient);
}
