package com.obnevel.manhuaserver.spider.image;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient 获取策略：每次新建一个带超时的 DefaultHttpClient，用完关闭其连接
 */
public class LowHttpClientStrategy implements HttpClientStrategy {
	private static final int TIMEOUT = 60000;

	@Override
	public HttpClient buildHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null) {
			ConnRouteParams.setDefaultProxy(params,
					new HttpHost(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80"))));
		}
		return new DefaultHttpClient(params);
	}

	@Override
	public void cloaseHttpClient(HttpClient httpClient) {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
